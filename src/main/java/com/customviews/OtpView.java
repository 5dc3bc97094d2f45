package com.customviews;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for the one-time code. Its text is the code.
 */
public class OtpView extends AppCompatEditText {

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the typed code, "" when empty.
     */
    public String getOTP() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    /**
     * Shows otp as the code; null clears the field.
     */
    public void setOTP(String otp) {
        setText(otp == null ? "" : otp);
        Editable text = getText();
        if (text != null) {
            setSelection(text.length());
        }
    }
}
