// Stand-in for the Google Maps map-ready callback: a(map) receives the map once it exists.
package com.google.android.gms.maps;

public interface e_2 {
    void a(c_2 map);
}
