/*
 * Lists the button kinds the menu can be set to; the only one is the menu's default.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom;

/**
 * The kind of buttons the menu shows: TextInsideCircle is a round button with its text inside.
 */
public enum ButtonEnum {
    TextInsideCircle
}
