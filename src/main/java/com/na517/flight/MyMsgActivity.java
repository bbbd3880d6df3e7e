/*
 * Message screen with a RadioGroup of tabs and a FlightChangeListFragment in the "frame"
 * container. Every key event is logged, and while the flight-change radio button is checked it is
 * also passed to the fragment's handleKeyEvent. The fragment's answer is ignored, so normal
 * dispatch still follows. Checking a radio button has no effect here, because onCheckedChanged is
 * empty.
 */
package com.na517.flight;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.na517.util.Na517Resource;

public class MyMsgActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private RadioButton flightChangeRadio;
    private FlightChangeListFragment keyHandler;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("YL","OnKey事件");
        // Both key-down and key-up events reach the fragment, and only while its radio button is
        // checked.
        if (flightChangeRadio.isChecked()) {
            keyHandler.handleKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(getApplication(),"layout", "activity_my_msg"));
        setTitleRes(Na517Resource.getIdByName(getApplication(), "string", "my_msg"));
        radioGroup = (RadioGroup) findViewById(Na517Resource.getIdByName(getApplication(), "id", "radio_group"));
        radioGroup.setOnCheckedChangeListener(this);
        flightChangeRadio = (RadioButton) findViewById(Na517Resource.getIdByName(getApplication(), "id", "rb_flight_change_msg"));
        // Looked up after setContentView, so the fragment must already be declared in the layout
        // under that id.
        keyHandler = (FlightChangeListFragment) getSupportFragmentManager().findFragmentById(Na517Resource.getIdByName(getApplication(), "id", "frame"));
        Na517Resource.getIdByName(getApplication(), "id", "rb_flight_change_msg");
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }
}
