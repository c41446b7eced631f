/*
 * initView ignores its arguments and returns a new RegistrationFragment with no layout set, and
 * updateView does nothing.
 */
package com.renbevia.loginregistration.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.renbevia.loginregistration.components.FormBlank;

public class RegistrationViewCreator {

    public Fragment initView(Context context, FormBlank formBlank) {

        return new RegistrationFragment();
    }

    public void updateView() {

    }
}
