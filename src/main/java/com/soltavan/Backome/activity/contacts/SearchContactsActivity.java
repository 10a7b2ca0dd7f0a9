/*
 * Searches a contact list passed in through the intent and returns the one the user taps. Each
 * text change upper-cases the query, filters allPhones by pinyin name, Chinese name prefix and
 * number, sorts the matches and hands them to the adapter. A tap returns the chosen Phone under
 * "intent_bean" with RESULT_OK and finishes without animation.
 */
package com.soltavan.Backome.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.PhoneSearchAdapter;
import com.soltavan.Backome.model.Phone;
import com.soltavan.Backome.utils.ListSorter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地联系人搜索界面
 */
public class SearchContactsActivity extends BaseActivity implements
        View.OnClickListener {
    private EditText searchEdit;
    private ListView resultList;
    private PhoneSearchAdapter resultAdapter;
    /**
     * The full list from the "intent_beans" extra; set in init and read by every filter pass.
     */
    private ArrayList<Phone> allPhones;

    @Override
    protected int getContentViewId() {
        return R.layout.a_search_contacts;
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    /**
     * 过滤结果
     */
    private void filterPhones(String key) {
        List<Phone> filterDatas = new ArrayList<Phone>();
        // An empty key leaves the list empty, so clearing the search also clears the results.
        if (!TextUtils.isEmpty(key)) {
            filterDatas.clear();
            Iterator<Phone> it = allPhones.iterator();
            while (it.hasNext()) {
                Phone phone = it.next();
                // Fields are upper-cased to match the upper-cased key, so case is ignored. For
                // example, the key "ZH" matches the pinyin "zhang".
                String name = phone.getmPinYinName().toUpperCase();
                String zhName = phone.getmChineseName().toUpperCase();
                String number = phone.getmPhoneNumber().toUpperCase();
                // Pinyin and number match anywhere in the text; the Chinese name matches only as a
                // prefix.
                if (name.contains(key) || zhName.startsWith(key)
                        || number.contains(key)) {
                    filterDatas.add(phone);
                }
            }
        }
        // Matches are sorted before the adapter receives them, so row positions follow the sorted
        // order.
        ListSorter.sortPhones(filterDatas);
        resultAdapter.setPhones(filterDatas);
    }

    @Override
    protected void findViews() {
        searchEdit = findViewById(R.id.contacts_edit_search);
        resultList = (ListView) findViewById(R.id.contacts_search_lv);
    }


    @Override
    public void finish() {
        // Sends every finish, from cancel or from a selection, through the no-animation path.
        finishNoAnim();
    }

    @Override
    public void finishNoAnim() {
        super.finishNoAnim();
        // Overrides both the enter and the exit transition with anim_no.
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    protected void init() {
        // Without extras the screen closes at once; allPhones and the adapter are then never set.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        allPhones = bundle
                .getParcelableArrayList("intent_beans");
        // Starts empty, so nothing is listed until the user types.
        resultAdapter = new PhoneSearchAdapter(context, new ArrayList<Phone>());
        resultList.setAdapter(resultAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.contacts_txt_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        // Both views share onClick, whose switch acts only on the cancel id; the gap view falls to
        // the default case.
        findViewById(R.id.contacts_view_gap).setOnClickListener(this);
        findViewById(R.id.contacts_txt_cancel).setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The key is upper-cased here, which filterPhones relies on for its
                // case-insensitive comparison.
                filterPhones(s.toString().toUpperCase());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // The position indexes the adapter's current filtered and sorted list.
                intent.putExtra("intent_bean", resultAdapter.getPhones().get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        resultList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on touch down. Returning false still lets the list scroll and
                // handle item clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeKeyboard();
                }
                return false;
            }
        });
    }
}
