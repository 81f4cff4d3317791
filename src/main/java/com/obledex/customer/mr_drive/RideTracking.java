package com.obledex.customer.mr_drive;

import android.support.v7.app.AppCompatActivity;

/* The screen an ongoing ride opens; it is given nothing to show but its title. */
public class RideTracking extends AppCompatActivity {
}
