/*
 * Support screen. onCreate shows the support address as a clickable span, reads the stored account
 * to identify the user (falling back to a fixed phrase when it is empty), and wires the FAQ text
 * and two icons to listeners. sendEmail opens a mail composer to that address, with a subject
 * naming the user and a body listing the device's model, OS release and manufacturer. The
 * toolbar's home item finishes the activity.
 */
package com.belvelor.pelnora;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.views.PelnoraText;
import com.pelnora.util.AppSettings;

public class SupportActivity extends ActionBarActivity {
    /**
     * Set in onCreate, so sendEmail needs onCreate to have run first.
     */
    private String userIdentity;

    public final void sendEmail() {
        // ACTION_SENDTO with a mailto URI limits the choice of handlers to mail apps.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", this.supportEmail, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Support request from " + this.userIdentity);
        // The leading blank lines leave space above the device details for the user's message.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\nDevice details \n\n" +
                "Model: " + Build.MODEL + "\n" +
                "Version: " + Build.VERSION.RELEASE + "\n" +
                "Manufacturer: " + Build.MANUFACTURER
        );
        startActivity(emailIntent);
    }

    private PelnoraText faqButton;
    private ImageView helpIcon, contactIcon;

    /**
     * The field initializer runs before onCreate, so the address is ready for the span and for
     * sendEmail.
     */
    private String supportEmail = "support@telecom.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        AppSettings.init(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ooredoToolbar);
        TextView supportEmailLink = (TextView) findViewById(R.id.supportMailLink);

        faqButton = (PelnoraText) findViewById(R.id.container_support_FAQ_button_id);
        helpIcon = (ImageView) findViewById(R.id.id_helpIcon_ootalk_support);
        contactIcon = (ImageView) findViewById(R.id.id_contactIcon_ootalk_support);

        setSupportActionBar(toolbar);

        userIdentity = AppSettings.getAccount();

        // An empty account puts "unregistered device" in the subject.
        if (userIdentity.length() == 0)
            userIdentity = "unregistered device";

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SpannableString content = new SpannableString(supportEmail);

        // The span covers the whole address, and EXCLUSIVE_EXCLUSIVE keeps it from growing if text
        // is added at either end.
        content.setSpan(new SupportLinkSpan(this), 0, supportEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        supportEmailLink.setText(content);

        // Without a link movement method, clickable spans in the text would not receive taps.
        supportEmailLink.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored flash shown when the link is tapped.
        supportEmailLink.setHighlightColor(Color.TRANSPARENT);
        faqButton.setOnClickListener(new SupportFaqClickListener(this));

        helpIcon.setOnClickListener(new SupportClickListener(this)) ;
        contactIcon.setOnClickListener(new FaqButtonListener(this)) ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            // The toolbar's home item closes this screen; every other item goes to the default
            // handling.
            case android.R.id.home:
                finish();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

}
