package com.obledex.customer.mr_drive.supportingfiles;

/* The choices of the country picker, kept for the screens that read them. */
public class Config {
    public static String countryid, countrycode, countryflag, countryname;
    public static String userlocationcode, userlocationflag;
    public static String logincountrycode;
}
