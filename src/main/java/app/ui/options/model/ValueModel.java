/*
 * Public fields that start at the Java defaults (false, null and 0) until written. The option
 * listeners edit them in place, and the panel's refresh reads them back.
 */
package app.ui.options.model;

/**
 * The values that the options panel edits.
 */
public class ValueModel {
    public boolean applySelected;
    public String selectedItem;
    public int numericValue;
    public String inputText;
    public int inputValue;
    public boolean optionDelta;
    public boolean optionEcho;
    public boolean optionFoxtrot;
    public boolean optionGolf;
    public boolean optionHotel;
    public boolean optionIndia;
    public boolean optionJuliett;
    public boolean optionKilo;
    public boolean optionLima;
}
