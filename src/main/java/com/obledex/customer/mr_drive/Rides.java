/*
 * Holds one ride as nine strings set by the constructor. Cost, km and date stay text, so nothing
 * here parses or checks them. RideAdapter joins them into a row.
 */
package com.obledex.customer.mr_drive;

public class Rides {
    private String ride_date, driver_name, drive_mobile, pickup, drop, cab_type, ride_status, cost, km;

    /**
     * All nine parameters are Strings, so swapped arguments still compile; pass them in the order
     * listed here.
     */
    public Rides(String ride_date, String driver_name, String drive_mobile, String pickup, String drop,
                 String cab_type, String ride_status, String cost, String km) {
        this.ride_date = ride_date;
        this.driver_name = driver_name;
        this.drive_mobile = drive_mobile;
        this.pickup = pickup;
        this.drop = drop;
        this.cab_type = cab_type;
        this.ride_status = ride_status;
        this.cost = cost;
        this.km = km;
    }

    public String getRide_date() {
        return ride_date;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDrive_mobile() {
        return drive_mobile;
    }

    public String getPickup() {
        return pickup;
    }

    public String getDrop() {
        return drop;
    }

    public String getCab_type() {
        return cab_type;
    }

    public String getRide_status() {
        return ride_status;
    }

    public String getCost() {
        return cost;
    }

    public String getKm() {
        return km;
    }
}
