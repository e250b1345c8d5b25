package com.velviria.compass.ui;

/**
 * The house analysis that the camera view's rating prompt returns to: the bagua of the door
 * (JianzhuActivity) of the last compass reading, where the free direction a comment gives is offered.
 */
public class FenxiActivity extends JianzhuActivity {
}
