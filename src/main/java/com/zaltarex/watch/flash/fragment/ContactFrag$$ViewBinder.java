/*
 * Binds ContactFrag's message field to the view with id editText in the given source;
 * findRequiredView fails, naming 'txtMessage', when that id is missing.
 */
package com.zaltarex.watch.flash.fragment;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltarex.watch.flash.R;

public class ContactFrag$$ViewBinder<T extends ContactFrag> implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        ContactFrag frag = (ContactFrag) target;
        ContactFragUnbinder unbinder = new ContactFragUnbinder<>(frag);
        frag.txtMessage = (EditText) finder.findRequiredView(source, R.id.editText, "field 'txtMessage'");
        return unbinder;
    }
}
