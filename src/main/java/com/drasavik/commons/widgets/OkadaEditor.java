package com.drasavik.commons.widgets;

import android.content.Context;
import android.util.AttributeSet;

import jp.wasabeef.richeditor.RichEditor;

// The story editor of the app: a RichEditor that layouts can declare under this name.
public class OkadaEditor extends RichEditor {

    public OkadaEditor(Context context) {
        super(context);
    }

    public OkadaEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OkadaEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
