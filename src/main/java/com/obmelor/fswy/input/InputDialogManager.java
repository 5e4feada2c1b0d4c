/*
 * Places one single-line EditText over the activity's content, at pixel margins taken from an
 * InputDialogSetting, and opens the soft keyboard on it. Show first calls Hide, so editText holds
 * at most one box. The editor-action listener sends fromId and the text to Unity as JSON and then
 * calls Hide, which closes the keyboard and detaches the view.
 */
package com.obmelor.fswy.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The one input box of the app, over the game. When the player confirms on the keyboard, Unity gets
 * OnInputDialogText with the fromId and the text, and the box closes.
 */
public class InputDialogManager {

    private static final InputDialogManager instance = new InputDialogManager();

    /**
     * The box now on screen, or null; Hide uses it to reach the window token and the parent to
     * remove it from.
     */
    private EditText editText;

    public static InputDialogManager GetInstance() {
        return instance;
    }

    // x and y are pixels from the top left; a Show while a box is open replaces it.
    public void Show(Activity activity, final InputDialogSetting setting) {
        Hide();
        final EditText edit = new EditText(activity);
        edit.setSingleLine(true);
        // DONE gives the keyboard an action key that fires onEditorAction below, which sends the
        // text and closes the box.
        edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edit.setInputType(inputType(setting.getKeyboardType()));
        // The size is in raw pixels, not sp, so a font size of 24 gives 24 px text.
        edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.getFontSize());
        edit.setGravity(setting.getGravity());
        edit.setText(setting.getText());
        // Only bgcolor 1 gives the white box with black text; 0 and every other value give dark
        // gray with white text.
        boolean white = setting.getBgcolor() == 1;
        edit.setBackgroundColor(white ? Color.WHITE : Color.DKGRAY);
        edit.setTextColor(white ? Color.BLACK : Color.WHITE);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId and event are not checked, so any editor action sends the text and
                // closes the box; returning true consumes the action.
                HashMap<String, Object> map = new HashMap<>();
                map.put("fromId", setting.getFromId());
                map.put("text", edit.getText().toString());
                UnityPlayer.UnitySendMessage("SdkGameObject", "OnInputDialogText", new JSONObject(map).toString());
                Hide();
                return true;
            }
        });
        // Width comes from the setting and the height wraps the text; TOP|LEFT gravity makes the
        // margins work as x and y offsets from the content's top-left corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                setting.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = setting.getX();
        params.topMargin = setting.getY();
        activity.addContentView(edit, params);
        edit.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edit, 0);
        // Stored last, after the Hide at the start has cleared any earlier box.
        editText = edit;
    }

    public void Hide() {
        // Null when no box is shown, so calling Hide twice, or before any Show, does nothing.
        if (editText != null) {
            ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editText.getWindowToken(), 0);
            ((ViewGroup) editText.getParent()).removeView(editText);
            editText = null;
        }
    }

    // Unity's keyboard types: 2 and 4 numbers, 5 phone, 7 e-mail, 3 URL, the rest text.
    private static int inputType(int keyboardType) {
        switch (keyboardType) {
            case 2:
            case 4:
                return InputType.TYPE_CLASS_NUMBER;
            case 5:
                return InputType.TYPE_CLASS_PHONE;
            case 7:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case 3:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }
}
