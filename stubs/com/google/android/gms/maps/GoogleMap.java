package com.google.android.gms.maps;

/** Stand-in for the Maps SDK map type, which no registry here serves. */
public class GoogleMap {
}
