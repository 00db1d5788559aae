/*
 * Holds an address, coordinates as doubles and two int codes in public fields.
 */
package com.melromex.kid.entity;

public class WifiClockEntity {

    public String address;
    public int clockinType;
    public double latitude;
    public double longitude;
    public int schoolScope;
}
