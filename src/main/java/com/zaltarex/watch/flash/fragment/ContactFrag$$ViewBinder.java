package com.zaltarex.watch.flash.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.zaltarex.watch.flash.R;

/**
 * Binds txtMessage to the editText id. The fab is not bound here because it sits in the activity.
 */
public class ContactFrag$$ViewBinder<T extends ContactFrag> implements butterknife.a.b {
    @Override
    public final Unbinder a(butterknife.a.a_2 finder, Object target, Object source) {
        ContactFrag frag = (ContactFrag) target;
        ContactFragUnbinder unbinder = new ContactFragUnbinder<>(frag);
        frag.txtMessage = (EditText) butterknife.a.a_2.a((View) finder.a(source, R.id.editText, "field 'txtMessage'"));
        return unbinder;
    }
}
