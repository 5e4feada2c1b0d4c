/*
 * A plain mutable holder with no range checks. Every field starts at 0 or null and can be reached
 * only through its getter and setter.
 */
package com.obmelor.fswy.input;

// What Unity asks of one input box: where, how large, which keyboard, the text, and the background
// (0 dark, 1 white).
public class InputDialogSetting {

    /**
     * Sent back unchanged in OnInputDialogText together with the typed text.
     */
    private int fromId;
    /**
     * Mapped by InputDialogManager.inputType; values it does not know give plain text.
     */
    private int keyboardType;
    /**
     * x and y become the left and top margins, in pixels.
     */
    private int x;
    private int y;
    /**
     * Pixels, not sp.
     */
    private int fontSize;
    /**
     * A Gravity constant, passed straight to EditText.setGravity.
     */
    private int gravity;
    /**
     * Width of the box in pixels; the height wraps the text.
     */
    private int width;
    private String text;
    private int bgcolor;

    public int getFromId() { return fromId; }

    public void setFromId(int fromId) { this.fromId = fromId; }

    public int getKeyboardType() { return keyboardType; }

    public void setKeyboardType(int keyboardType) { this.keyboardType = keyboardType; }

    public int getX() { return x; }

    public void setX(int x) { this.x = x; }

    public int getY() { return y; }

    public void setY(int y) { this.y = y; }

    public int getFontSize() { return fontSize; }

    public void setFontSize(int fontSize) { this.fontSize = fontSize; }

    public int getGravity() { return gravity; }

    public void setGravity(int gravity) { this.gravity = gravity; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public int getBgcolor() { return bgcolor; }

    public void setBgcolor(int bgcolor) { this.bgcolor = bgcolor; }
}
