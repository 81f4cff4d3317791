/*
 * Holds one cab type as four strings, its id, name and two image values, set once by the
 * constructor. HomeActivity builds them from the id, name, image and image_hover keys.
 */
package com.obledex.customer.mr_drive.supportingfiles;

public class CabType {
    private String cabid, cabname, cabimage, cabimage_hover;

    public CabType(String cabid, String cabname, String cabimage, String cabimage_hover) {
        this.cabid = cabid;
        this.cabname = cabname;
        this.cabimage = cabimage;
        this.cabimage_hover = cabimage_hover;
    }

    public String getCabid() {
        return cabid;
    }

    public String getCabname() {
        return cabname;
    }

    public String getCabimage() {
        return cabimage;
    }

    public String getCabimage_hover() {
        return cabimage_hover;
    }
}
