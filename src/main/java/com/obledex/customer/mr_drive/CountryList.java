/*
 * Holds one country as four strings, its id, name, code and image, set once by the constructor and
 * only read back through the getters.
 */
package com.obledex.customer.mr_drive;

public class CountryList {
    private String id, name, code, img;

    public CountryList(String id, String name, String code, String img) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImg() {
        return img;
    }
}
