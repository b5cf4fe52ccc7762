/*
 * Shows a contact page with a message field, a floating send button and four link buttons. Every
 * click goes to the fragment's onClick, which switches on the view id. The send button opens an
 * email chooser carrying the typed message, and each link opens its URL from string resources. The
 * message is cleared whenever the fragment resumes, and the fragment slides out to the left when
 * removed.
 */
package com.zaltarex.watch.flash.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.zaltarex.watch.flash.R;

public class ContactFrag extends Fragment implements View.OnClickListener {
    @BindView
    EditText txtMessage;

    FloatingActionButton fab;
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);

        // The button belongs to the activity layout, not to this fragment's view, so it is found
        // through getActivity.
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab_contact);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fab.setOnClickListener(this);
        txtMessage.setText("");

        view.findViewById(R.id.web_chrome).setOnClickListener(this);
        view.findViewById(R.id.social_gplus).setOnClickListener(this);
        view.findViewById(R.id.social_twitter).setOnClickListener(this);
        view.findViewById(R.id.web_blog).setOnClickListener(this);


        // The button appears half a second after the view is created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fab.show();
            }
        }, 500L);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        txtMessage.setText("");
    }

    @Override
    public void onClick(View view) {
        // Serves the send button and the four link views; any other id is ignored.
        switch (view.getId()) {

            case R.id.fab_contact:
                String text = txtMessage.getText().toString();

                // The recipient and subject come from string resources, and a chooser lets the
                // user pick the mail app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getActivity().getResources().
                        getString(R.string.app_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Theme Support for " + getActivity().getResources().
                        getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, text);

                getActivity().startActivity(Intent.createChooser(intent, "Send eMail.."));
                break;


            case R.id.web_chrome:
                openUri(getString(R.string.app_website));
                break;

            case R.id.web_blog:
                openUri(getString(R.string.app_blog));
                break;

            case R.id.social_gplus:
                openUri(getString(R.string.app_gplus));
                break;

            case R.id.social_twitter:
                openUri(getString(R.string.app_twitter));
                break;

            default:
                break;
        }
    }

    private void openUri(String uri) {
        try {
            // If starting the viewer fails, for example because no app handles the URL
            // (ActivityNotFoundException is a RuntimeException), the error is logged instead of
            // crashing the app.
            startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(uri)));
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            Crashlytics.getInstance().core.logException(ex);
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Entering uses the default transition (null), and leaving plays the slide-left animator.
        if (enter) {
            return null;
        } else {
            return AnimatorInflater.loadAnimator(getActivity(), R.animator.fragment_slide_left_exit);
        }
    }
}
