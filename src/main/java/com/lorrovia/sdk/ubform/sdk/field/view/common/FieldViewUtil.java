/*
 * Recolors an EditText's text cursor and selection handles by swapping drawables held in
 * non-public TextView and editor fields, reached through reflection. setCursorDrawableColor stores
 * two tinted cursor drawables in the editor, then calls tintSelectionHandles for the handles.
 * Failures are caught and printed, so callers see no exception, but the view may be left partly
 * recolored.
 */
package com.lorrovia.sdk.ubform.sdk.field.view.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public class FieldViewUtil {

    /** This method will change the color of the handles of the text cursor. */
    public static void tintSelectionHandles(@NonNull Context context, TextView textView, int color) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            if (!editorField.isAccessible()) {
                editorField.setAccessible(true);
            }
            Object editorObject = editorField.get(textView);

            Class editorClass = editorObject.getClass();
            // The two arrays are paired by index: handleNames[i] is the editor field and
            // resNames[i] is the TextView resource-id field used when that handle has no drawable
            // yet, so i = 0 pairs mSelectHandleLeft with mTextSelectHandleLeftRes.
            String[] handleNames = {"mSelectHandleLeft", "mSelectHandleRight", "mSelectHandleCenter"};
            String[] resNames = {"mTextSelectHandleLeftRes", "mTextSelectHandleRightRes", "mTextSelectHandleRes"};

            for (int i = 0; i < handleNames.length; i++) {
                Field handleField = editorClass.getDeclaredField(handleNames[i]);
                if (!handleField.isAccessible()) {
                    handleField.setAccessible(true);
                }
                Drawable handleDrawable = (Drawable) handleField.get(editorObject);

                if (handleDrawable == null) {
                    Field resField = TextView.class.getDeclaredField(resNames[i]);
                    if (!resField.isAccessible()) {
                        resField.setAccessible(true);
                    }
                    Drawable defaultHandle = ContextCompat.getDrawable(context, resField.getInt(textView));
                    handleDrawable = defaultHandle;
                }
                if (handleDrawable != null) {
                    // mutate() gives this drawable its own state so the filter does not spread to
                    // other drawables loaded from the same resource; SRC_IN keeps the drawable's
                    // shape and fills it with color.
                    handleDrawable = handleDrawable.mutate();
                    handleDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    handleField.set(editorObject, handleDrawable);
                }
            }
        } catch (Exception ignored) {
            // Handles tinted before an exception stay tinted, and the rest keep their old look.
            ignored.printStackTrace();
        }
    }

    /** This method will change the color of the text cursor. */
    @SuppressLint("NewApi")
    public static void setCursorDrawableColor(@NonNull Context context, EditText editText, int color) {
        try {
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editorObject = fEditor.get(editText);

            Field fCursorDrawable = editorObject.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);

            // Two separate drawables are built from the same resource and tinted, then stored
            // together as the editor's cursor array.
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getDrawable(mCursorDrawableRes);

            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editorObject, drawables);
            // This runs only after the cursor is set, so any throw above leaves the handles
            // untouched too.
            tintSelectionHandles(context, editText, color);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }
}
