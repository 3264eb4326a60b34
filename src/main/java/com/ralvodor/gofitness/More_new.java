/*
 * Builds the More screen: a list of actions under a collapsible header of social-follow buttons,
 * plus the dialogs and intents for email, sharing and opening profiles. onCreateView inflates the
 * list, header and footer, wires each click to a helper and fills the fixed list items. List taps
 * are matched by each item's image key, not by its position. Feedback and tell-a-friend taps go
 * through doMessage, which collects text in a dialog and hands it to one of the two email senders.
 * The anim and intrare fields are shared by the settings navigation, back_pressed and
 * onCreateAnimation to pick which exit animation plays.
 */
package com.ralvodor.gofitness;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.adapters.Adapter_More;
import com.ralvodor.gofitness.advanced_class.Class_more;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.InfoDevice;

import java.util.ArrayList;

public class More_new extends Fragment {
    TextView url;
    TextView info_more, more_icon_name;
    /**
     * Collapsible section inside the list header; the header button toggles it, and it is
     * collapsed once after layout at the end of onCreateView.
     */
    private ExpandableRelativeLayout more_icon;
    RelativeLayout more_button;
    Adapter_More adapter_more;
    ListView listView;
    ArrayList<Class_more> my_list_text_more;
    ImageButton Menu;
    /**
     * anim stays true for the normal exit animation and is set false when Settings is opened;
     * intrare records whether the latest onCreateAnimation call was for entering.
     */
    boolean anim = true, intrare = false;
    RelativeLayout follow_facebook, follow_twiter, folow_web, follow_istagram, follow_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied from
        // a container.
        View rootView = inflater.inflate(R.layout.more, null);
        View headerView = LayoutInflater.from(getContext()).
                inflate(R.layout.layout_header_only, null);
        View footerView = LayoutInflater.from(getContext()).
                inflate(R.layout.empty, null);
        more_button = (RelativeLayout) headerView.findViewById(R.id.more_button);
        
        // Toggles the collapsible section on each tap: collapse if it is open, expand otherwise.
        more_button.setOnClickListener(v -> {
            if (more_icon.isExpanded()) {
                more_icon.collapse();

            } else {
                more_icon.expand();
            }

        });

        Menu = (ImageButton) rootView.findViewById(R.id.menu);
        // Opening the menu relies on the static drawer field of MainFemaleFt already holding a
        // drawer when the button is tapped.
        Menu.setOnClickListener(v -> MainFemaleFt.mDrawerLayout.openDrawer(Gravity.LEFT));

        info_more = (TextView) headerView.findViewById(R.id.text_more);
        info_more.setText(getContext().getResources().getString(R.string.social_follow));

        follow_facebook = (RelativeLayout) headerView.findViewById(R.id.follow_facebook);
        follow_twiter = (RelativeLayout) headerView.findViewById(R.id.follow_twiter);
        folow_web = (RelativeLayout) headerView.findViewById(R.id.follow_web);
        follow_istagram = (RelativeLayout) headerView.findViewById(R.id.follow_istagram);
        follow_message = (RelativeLayout) headerView.findViewById(R.id.follow_message);

        follow_facebook.setOnClickListener(v -> openFacebookApp());
        follow_twiter.setOnClickListener(v -> openTwitterApp());
        // Opens the app's own WebView activity rather than an external browser.
        folow_web.setOnClickListener(v -> {

            Intent i = new Intent(getContext(), WebView.class);
            getContext().startActivity(i);
        });
        follow_istagram.setOnClickListener(v -> openInstagramApp());
        follow_message.setOnClickListener(v -> {
            try {
                // Type 1 sends to the fixed support address with a fixed subject and an empty
                // prefix, so the email body is exactly what the user types. The catch only covers
                // exceptions raised while building and showing the dialog, because the send itself
                // happens later in the dialog's button handler.
                doMessage(1, "support@fitapp.example", "Dear FitApp"
                        , "", getContext().getResources().getString(R.string.send_feedback));
            } catch (android.content.ActivityNotFoundException ex) {
            }
        });


        more_icon_name = (TextView) headerView.findViewById(R.id.text_more);
        url = (TextView) headerView.findViewById(R.id.url);
        more_icon = (ExpandableRelativeLayout) headerView.findViewById(R.id.expandableLayout);

        listView = (ListView) rootView.findViewById(R.id.more_list);
        my_list_text_more = new ArrayList<>();

        my_list_text_more.add(new Class_more("Settings", "ic_settings_"));
        my_list_text_more.add(new Class_more("Rate Us", "rate_app"));
        my_list_text_more.add(new Class_more("Send feedback", "send_feedback"));
        my_list_text_more.add(new Class_more("Tell a friend", "tell_friend"));
        my_list_text_more.add(new Class_more("Share on Facebook", "facebook"));
        my_list_text_more.add(new Class_more("Tweet about us", "twitter"));
        my_list_text_more.add(new Class_more("Our other apps", "ic_googleplay"));

        adapter_more = new Adapter_More(getContext(), R.layout.item_more, my_list_text_more);

        // Header and footer are added before setAdapter, which older platform versions require for
        // header views; they shift item positions by one, which the position check below accounts
        // for.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        listView.setAdapter(adapter_more);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // the header takes position 0 and the footer follows the items
            if (position < 1 || position > my_list_text_more.size()) {
                return;
            }

            // Each branch compares the same item's image key, so at most one branch matches a tap.
            // For example, tapping "Rate Us" gives position 2, which reads index 1 and matches
            // "rate_app".
            if (my_list_text_more.get(position - 1).name_img.equals("rate_app")) {

                try {
                    // Opens the store listing for this app's own package name; without a handler
                    // for the link, the catch shows a toast instead.
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();
                }
            }
            if (my_list_text_more.get(position - 1).name_img.equals("female")) {
                try {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=softin.ny.women.fitness.miss.bikini")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();
                }
            }
            if (my_list_text_more.get(position - 1).name_img.equals("fitness")) {
                try {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=softin.my.fast.fitness")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();
                }
            }
            if (my_list_text_more.get(position - 1).name_img.equals("yoga")) {
                try {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.ralvodor.yoga")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();
                }
            }
            if (my_list_text_more.get(position - 1).name_img.equals("facebook")) {
                try {
                    // Shares the store link only through the named social app's package;
                    // initShareIntent's first argument is the shared text and its second is the
                    // target package.
                    initShareIntent("http://play.google.com/store/apps/details?id=" + getContext().getPackageName(), "com.facebook.katana", getContext().getResources().getString(R.string.facebook));
                } catch (ActivityNotFoundException e) {
                    Log.e("Facebook", "Facebook Error this ==>" + e);
                }
            }
            if (my_list_text_more.get(position - 1).name_img.equals("twitter")) {
                try {
                    initShareIntent("http://play.google.com/store/apps/details?id=" + getContext().getPackageName(), "com.twitter.android", getContext().getResources().getString(R.string.twitter));
                } catch (android.content.ActivityNotFoundException ex) {
                }
            }
            if (my_list_text_more.get(position - 1).name_img.equals("send_feedback")) {
                try {
                    // Type 2 routes the text to send_message, which appends device information and
                    // sends to the fixed support address.
                    doMessage(2, "", "", "", getContext().getResources().getString(R.string.send_feedback));
                } catch (android.content.ActivityNotFoundException ex) {
                }
            }
            if (my_list_text_more.get(position - 1).name_img.equals("tell_friend")) {
                try {
                    // The store link is passed as the prefix, so the body is the link followed
                    // directly by the user's text. For example, typing "Try this" produces the
                    // link with "Try this" joined on with no separator, sent to an empty
                    // recipient.
                    doMessage(1, "", "Cool App"
                            , "http://play.google.com/store/apps/details?id=" + getContext().getPackageName(), getContext().getResources().getString(R.string.tell_friend));
                } catch (android.content.ActivityNotFoundException ex) {
                }
            }
            if (my_list_text_more.get(position - 1).name_img.equals("ic_googleplay")) {
                try {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://fitapp.example/apps")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();
                }
            }

            if (my_list_text_more.get(position - 1).name_img.equals("ic_settings_")) {
                // Clearing anim makes this fragment's exit use exit_anim_destroy. The back-stack
                // entry lets Back return here, where back_pressed can restore anim.
                anim = false;
                Fragment6_Settings fragment6_settings = new Fragment6_Settings();
                getFragmentManager().beginTransaction().replace(R.id.fragment,
                        fragment6_settings).addToBackStack("frag_option_more").commit();
            }
        });
        // Posted so the collapse runs after the view is attached and laid out, which makes the
        // header start collapsed.
        more_icon.post(() -> more_icon.collapse(-1, null));


        return rootView;
    }

    /**
     * Sends plain text to a single app: setPackage limits the chooser to the package given in
     * verseText, and the text shared is the value of type.
     */
    private void initShareIntent(String type, String verseText, String title) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, type);

        share.setType("text/plain");
        share.setPackage(verseText);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, title));

    }

    private void openFacebookApp() {
        try {
            // getPackageInfo is used only as an installed check: it throws NameNotFoundException
            // when the app is absent, which leads to the web page fallback.
            int versionCode = getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            Uri uri = Uri.parse("fb://page/" + "YOUR_FACEBOOK_PAGE_ID");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            Log.e("Facebook", "open the Facebook app using facebookID (fb://profile/facebookID or fb://page/facebookID==>" + uri);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Facebook", "Facebook is not installed. Open the browser==>" + e);

            Uri uri = Uri.parse("https://www.facebook.com/fitapp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            // Facebook is not installed. Open the browser

        }
    }

    private void openInstagramApp() {
        Uri uri = Uri.parse("http://instagram.com/fitapp");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        // Pinning the package makes the view intent target only the app; if it is not installed,
        // startActivity throws and the catch reopens the same address without a package.
        likeIng.setPackage("com.instagram.android");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/fitapp")));
        }
    }

    private void openTwitterApp() {
        Intent twitterIntent;
        try {

            // Throws when the app is not installed, so control falls to the catch and the web
            // profile is used instead; any other exception takes the same fallback.
            getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
            twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + "YOUR_TWITTER_USER_ID"));
            // The new-task flag is set only on the in-app intent, not on the web fallback.
            twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/fitapp"));
        }
        startActivity(twitterIntent);
    }

    private void send_message(String string_title, String send_email_msg) {

        // ACTION_SENDTO with a mailto URI limits the chooser to email handlers, and the recipient
        // here is always the fixed support address.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:support@fitapp.example"));
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Dear ..." + "," + send_email_msg);
        startActivity(Intent.createChooser(emailIntent, string_title));
    }

    /**
     * Recipient, subject and body all come from the caller; with an empty recipient, the mailto
     * URI carries only a space after the scheme.
     */
    private void send_message_friend(String email_to, String email_subject, String send_email_msg, String email_title) {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto: " + email_to));
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, email_subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, send_email_msg);
        startActivity(Intent.createChooser(emailIntent, email_title));
    }

    /**
     * Restores the normal exit animation only if the last animation call was an enter, which
     * undoes the false value set when Settings was opened.
     */
    public void back_pressed() {
        if (intrare) {
            anim = true;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, so it closes only through Cancel or a successful
     * send. Type 1 goes to send_message_friend; any other value goes to send_message with device
     * information appended.
     */
    public void doMessage(int type, String email_to, String email_subject, String message_prefix, String chooser_title) {

        final Dialog dialog = new Dialog(getContext(), R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_send_message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final InfoDevice infodevice = new InfoDevice(getContext());
        Button btn_ok, btn_exit;
        final EditText message = (EditText) dialog.findViewById(R.id.message);
        btn_ok = (Button) dialog.findViewById(R.id.ok_exit);
        btn_ok.setOnClickListener(v -> {
            // Empty text does nothing and leaves the dialog open; whitespace-only text cannot
            // reach here, because the watcher below keeps the button disabled for it.
            if (message.getText().toString().length() > 0) {
                String msg = message_prefix + message.getText().toString();
                if (type == 1) {
                    send_message_friend(email_to, email_subject, msg, chooser_title);
                } else {
                    send_message(chooser_title, msg + "\n" + infodevice.getFullInfoDevice());

                }
                dialog.dismiss();
            }
        });

        // The button starts disabled and is enabled only while the trimmed text is non-empty.
        btn_ok.setEnabled(false);
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (message.getText().toString().trim().length() > 0) {
                    btn_ok.setEnabled(true);
                } else {
                    btn_ok.setEnabled(false);
                }
            }
        });
        btn_exit = (Button) dialog.findViewById(R.id.cancel_exit);
        btn_exit.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public android.view.animation.Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Stores the direction so back_pressed knows whether the fragment last entered or left.
        intrare = enter;

        // Exit uses exit_anim normally, or exit_anim_destroy after Settings was opened and set
        // anim to false.
        if (!enter) {
            if (anim)
                return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            else
                return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
        } else {
            // The enter branch returns exit_anim_int only when switchCat is "attach" and anim is
            // false. If switchCat is anything else, it is reset to "attach" and the default
            // (null) animation is used. switchCat must not be null, or equals throws.
            if ((!anim) || (!Constant.switchCat.equals("attach")))
                if (Constant.switchCat.equals("attach"))
                    return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
                else
                    Constant.switchCat = "attach";
            return null;


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
