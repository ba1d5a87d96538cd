// Stand-in for MaskEditText (com.santalu:maskedittext, not served by the registry): an EditText that formats what is
// typed with its mask ('#' = one digit, any other character is written as it stands, e.g. "#### #### ####") and gives
// back the digits without the mask through getRawText(). The mask comes from the layout attribute app:met_mask.
package com.santalu.maskedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class MaskEditText extends TextInputEditText {
    private String mask;
    private boolean formatting;

    public MaskEditText(Context context) {
        this(context, null);
    }

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("met_mask".equals(attrs.getAttributeName(i))) {
                mask = attrs.getAttributeValue(i);
            }
        }
        if (mask != null) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || mask == null) {
                    return;
                }
                formatting = true;
                String raw = unmask(s.toString());
                StringBuilder out = new StringBuilder();
                int r = 0;
                for (int i = 0; i < mask.length() && r < raw.length(); i++) {
                    char m = mask.charAt(i);
                    out.append(m == '#' ? raw.charAt(r++) : m);
                }
                if (!out.toString().equals(s.toString())) {
                    s.replace(0, s.length(), out);
                }
                formatting = false;
            }
        });
    }

    private String unmask(String text) {
        if (mask == null) {
            return text;
        }
        StringBuilder raw = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                raw.append(c);
            }
        }
        return raw.toString();
    }

    public String getRawText() {
        return unmask(getText() == null ? "" : getText().toString());
    }
}
