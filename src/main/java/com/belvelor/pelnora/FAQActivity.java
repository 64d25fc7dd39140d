/*
 * Shows a fixed set of frequently asked questions in an expandable list, with a toolbar back
 * arrow. onCreate fills two parallel lists: questions holds strings, and answers holds one
 * single-item list per question. It then hands both lists to a GroupedListAdapter and attaches
 * listeners for group expand, group collapse and child click. The home arrow finishes the
 * activity.
 */
package com.belvelor.pelnora;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.pelnora.adapters.GroupedListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity
  extends ActionBarActivity
{
  private GroupedListAdapter faqAdapter;
  private ExpandableListView faqListView;
  /**
   * Group titles. Index i pairs with answers.get(i), so both lists must stay the same length and
   * in the same order.
   */
  private ArrayList questions = new ArrayList();
  /**
   * Each entry is a List of child texts for one group; every group built here has exactly one
   * child.
   */
  private ArrayList answers = new ArrayList();
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903069);
    Toolbar toolbar = (Toolbar)findViewById(2131427432);
    // The toolbar becomes the support action bar first, so getSupportActionBar() on the next line
    // refers to it.
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    this.faqListView = ((ExpandableListView)findViewById(2131427445));
    // Order matters: the n-th question added here is shown above the n-th answer list added below.
    this.questions.add("What is Vantel Talk ?");
    this.questions.add("Do I need internet connection to use this app?");
    this.questions.add("Can I make local calls using Vantel Talk app?");
    this.questions.add("How do I recharge my Vantel Talk account?");
    this.questions.add("Do I need to have internet connection to recharge my Vantel Talk account?");
    this.questions.add("How will I be charged by my mobile operator if I call using Vantel Talk App?");
    this.questions.add("Does Vantel Talk work with all the mobile devices?");
    this.questions.add("What all devices can support Vantel Talk?");
    this.questions.add("Can I use my Vantel Talk App without a SIM card?");
    this.questions.add("Can I use my Vantel Talk App with a different operator\u2019s SIM card?");
    this.questions.add("Can I use my Vantel Talk App abroad?");
    this.questions.add("Why do voice calls drop or disconnect mid-call?");
    this.questions.add("How do I get support if I am unable to register the app for the first time?");
    // A fresh list is made for each answer. Reusing one instance would make every group share a
    // single list holding all the answers.
    List answer = new ArrayList();
    answer.add("Vantel Talk is voice over IP calling application that allows customers to easily call any fixed line or mobile across the globe, using an internet connection i.e. WiFi or 2G/3G/4G services with the best voice quality and attractive call rates.");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("Internet connection is required  Wi-Fi or 2G/3G/4G to:\n\n- Register the app\n\n- Check your balance \n\n- Check call rates\n\n- Make calls; whether international or local.");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("This service is only for International calls.");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("You can recharge using the Vantel Talk App. Select the recharge option in the menu and using an Vantel recharge voucher (OMR 1, OMR 2, OMR 5 and OMR 10), enter the 14 digit code manually.");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("Yes Internet connection is required to recharge your Vantel Talk account");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("You will be charged from the balance gained through recharging through the app itself and according to the destination rate as well as the data plan you are on or Wi-Fi you are connected to");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("The current version of Vantel Talk works with Android devices only. However, it\u2019ll soon be available on iOS devices too.");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("Vantel Talk is supported on Smartphones and Tablet devices which use an Android operating system.");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("No, the Vantel Talk App will only work with a valid SIM card, connected to mobile network.");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("No, the Vantel Talk App will only work with an Vantel Oman SIM card, connected to mobile network. ");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("Vantel Talk service will not work while roaming.");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("Vantel talk requires a mobile network signal connected to 2G/3G/4G or a WiFi connection.A poor internet connection may lead to a call being dropped, or to poor voice quality. Try switching to another access point in your device settings or moving somewhere where there is a stronger signal and call again.");
    this.answers.add(answer);
    answer = new ArrayList();
    answer.add("Contact +96800000000 and mention the Error Code appearing in the Vantel Talk App while registering the app for the first time.");
    this.answers.add(answer);
    // Built only after all 13 questions and 13 answers are added, so each group has its matching
    // child.
    this.faqAdapter = new GroupedListAdapter(this, this.questions, this.answers);
    this.faqListView.setAdapter(this.faqAdapter);
    // The expand, collapse and child-click handlers each receive this activity.
    this.faqListView.setOnGroupExpandListener(new GroupExpandListener(this));
    this.faqListView.setOnGroupCollapseListener(new GroupCollapseListener(this));
    this.faqListView.setOnChildClickListener(new FaqChildClickListener(this));
  }
  
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    // The toolbar's up arrow closes the screen instead of navigating to a parent activity.
    case android.R.id.home: 
      finish();
      return true;
    default: 
      return super.onOptionsItemSelected(item);
    }
  }
}
