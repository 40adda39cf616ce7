/*
 * Handles the validate click of the first PIN setup screen in one of three ways. An empty first
 * field gets an error toast. Differing fields get a snackbar assembled by hand: a parent is
 * searched upward from the content view, the layout is picked from styled attributes, and the
 * snackbar is queued directly in SnackbarManager under its lock. Matching fields open
 * EnterpriseActivity, save the PIN and the protection flag through SessionManager, and close this
 * screen.
 */
package com.zenvevo.tpvmoney.lite.settings;

import snackbar.Snackbar;
import snackbar.SnackbarCallback;
import snackbar.SnackbarManager;
import snackbar.SnackbarRecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.enterprise.EnterpriseActivity;
import com.zenvevo.tpvmoney.lite.utils.SessionManager;

import toast.ToastHelper;

/**
 * First-time PIN setup. The two fields must hold the same, non-empty text before the PIN is
 * stored and protection is switched on.
 */
public class ConfigPinFirstActivity extends AppCompatActivity {

    AppCompatButton btnValidateCodePin;
    TextInputEditText passCode;
    TextInputEditText passCode2;

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_pin_first_layout);
        passCode = findViewById(R.id.passWordCodePinFirst);
        passCode2 = findViewById(R.id.passCodePinValid);
        btnValidateCodePin = findViewById(R.id.btnValidCodePinFirst);
        btnValidateCodePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PIN is refused with a toast; otherwise the two fields must hold the
                // same text.
                if (passCode.getText().toString().isEmpty()) {
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez saisir un code PIN").show();
                } else if (passCode.getText().toString().equals(passCode2.getText().toString()) == false) {
                    // Look for the nearest suitable parent of the content view to host the snackbar
                    View view = findViewById(android.R.id.content);
                    ViewGroup parentGroup = null;
                    // Climbing the parents: a CoordinatorLayout ends the search at once, a
                    // FrameLayout with the content id ends it too, and any other FrameLayout is
                    // kept as a fallback while the climb goes on. When the content view is itself
                    // a FrameLayout, the first pass already ends the loop.
                    do {
                        if (view instanceof CoordinatorLayout) {
                            parentGroup = (ViewGroup) view;
                            break;
                        }
                        if (view instanceof FrameLayout) {
                            if (view.getId() == android.R.id.content) {
                                parentGroup = (ViewGroup) view;
                                break;
                            }
                            parentGroup = (ViewGroup) view;
                        }
                        // The climb stops when a parent is not a View, which happens at the top of
                        // the hierarchy.
                        if (view != null) {
                            ViewParent parent = view.getParent();
                            if (parent instanceof View) {
                                view = (View) parent;
                            } else {
                                view = null;
                            }
                        }
                    } while (view != null);
                    // If no CoordinatorLayout or FrameLayout is found, the click handler throws
                    // instead of showing the message.
                    if (parentGroup == null) {
                        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                    }
                    Context context = parentGroup.getContext();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // When both attributes resolve to a resource, the Material snackbar layout is
                    // picked; if either is missing, the design layout is used.
                    TypedArray array = context.obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS);
                    int resourceId = array.getResourceId(0, -1);
                    int resourceId1 = array.getResourceId(1, -1);
                    // recycle comes after both ids are read, since a TypedArray must not be used
                    // once recycled.
                    array.recycle();
                    // Inflated with attachToRoot false, so the layout is not added to the parent
                    // here.
                    SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1
                            && resourceId1 != -1 ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parentGroup, false);
                    Snackbar snackbar = new Snackbar(context, parentGroup, layout, layout);
                    ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView()
                            .setText("Les 2 mots de passe ne correspondent pas !");
                    ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView().setTextColor(Color.GREEN);

                    // Queue the snackbar in the manager
                    SnackbarManager snackbarManager = SnackbarManager.getInstance();
                    int duration;
                    // On API 29 and above, the long duration is adjusted by the accessibility
                    // manager for content with icons and text. Below that, 0 is used, which is the
                    // value of LENGTH_LONG.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        duration = snackbar.accessibilityManager.getRecommendedTimeoutMillis(BaseTransientBottomBar.LENGTH_LONG,
                                AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
                    } else {
                        duration = 0;
                    }
                    SnackbarCallback callback = snackbar.managerCallback;
                    // All reads and writes of the manager's current and next records happen under
                    // its lock.
                    synchronized (snackbarManager.lock) {
                        // If this callback already owns the current snackbar, only its duration
                        // and timeout are renewed and nothing new is queued.
                        if (snackbarManager.isCurrentSnackbarLocked(callback)) {
                            SnackbarRecord current = snackbarManager.currentSnackbar;
                            current.duration = duration;
                            snackbarManager.handler.removeCallbacksAndMessages(current);
                            snackbarManager.scheduleTimeoutLocked(snackbarManager.currentSnackbar);
                            return;
                        }
                        SnackbarRecord next = snackbarManager.nextSnackbar;
                        // A pending record for the same callback gets the new duration; otherwise
                        // a new record replaces whatever was queued next.
                        if (next != null && next.callback.get() == callback) {
                            snackbarManager.nextSnackbar.duration = duration;
                        } else {
                            snackbarManager.nextSnackbar = new SnackbarRecord(duration, callback);
                        }
                        SnackbarRecord current = snackbarManager.currentSnackbar;
                        // When cancelSnackbarLocked reports true for a showing snackbar, the
                        // method returns and the new record waits as nextSnackbar.
                        if (current != null && snackbarManager.cancelSnackbarLocked(current, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                            return;
                        }
                        // With nothing showing, or when the cancel reports false, the current slot
                        // is cleared and the queued record is shown now.
                        snackbarManager.currentSnackbar = null;
                        snackbarManager.showNextSnackbarLocked();
                        return;
                    }

                } else {
                    // EnterpriseActivity is started first, yet the PIN and flag are written in the
                    // same handler call before it returns.
                    Intent intent = new Intent(getApplicationContext(), EnterpriseActivity.class);
                    startActivity(intent);

                    // SessionManager for protect app with PIN
                    SessionManager sessionManager = new SessionManager(getApplicationContext());
                    // The PIN is stored as the typed text. The protection flag is set after it.
                    sessionManager.setPinCode(passCode.getText().toString());
                    sessionManager.setProtectAppPin(true);

                    // finish removes this screen, so back does not return to the PIN setup.
                    finish();
                }

            }
        });

    }
}
