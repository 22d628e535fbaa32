/*
 * Keypad screen for redeeming a coupon with a four-digit code. Each key press in onClick adds or
 * removes a digit in enteredCode. updateCodeDisplay then redraws the four digit slots and
 * highlights the next one to fill. Once four digits exist, it locks input and posts the coupon id
 * and the code to the couponRedeem endpoint with a RedeemResponseCallback. While locked, key
 * presses and the back button are ignored, and this class never sets locked back to false.
 */
package com.lorbeno.mobile.profile;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RedeemActivity  extends BaseActivity implements View.OnClickListener {

  private ImageView buttonDelete ;
  private ImageView button0 ;
  private ImageView button1 ;
  private ImageView button2 ;
  private ImageView button3 ;
  private ImageView button4 ;
  private ImageView button5 ;
  private ImageView button6 ;
  private ImageView button7 ;
  private ImageView button8 ;
  private ImageView button9 ;
  public int couponId ;
  /**
   * Digits in entry order, never more than four; its size decides which slot is highlighted and
   * when the code is sent.
   */
  private ArrayList<Integer> enteredCode = new ArrayList();
  private TextView codeText1 ;
  private TextView codeText2 ;
  private TextView codeText3 ;
  private TextView codeText4 ;
  private View lineView1 ;
  private View lineView2 ;
  private View lineView3 ;
  private View lineView4 ;
  /**
   * Set when a code is submitted and checked by onClick and onBackPressed. The field is
   * package-visible, and no code in this class clears it.
   */
  boolean locked = false;

  private void updateCodeDisplay()
  {
    // Every underline is reset to black first, so at most one slot stays yellow after the switch.
    this.lineView1.setBackgroundColor(getResources().getColor(R.color.black));
    this.lineView2.setBackgroundColor(getResources().getColor(R.color.black));
    this.lineView3.setBackgroundColor(getResources().getColor(R.color.black));
    this.lineView4.setBackgroundColor(getResources().getColor(R.color.black));

    // Highlight the slot of the next digit to enter
    switch (this.enteredCode.size())
    {
    // With four digits no case matches, so every underline stays black during submission.
    case 0:
      this.lineView1.setBackgroundColor(getResources().getColor(R.color.yellow));
      break;
    case 1:
      this.lineView2.setBackgroundColor(getResources().getColor(R.color.yellow));
      break;
    case 2:
      this.lineView3.setBackgroundColor(getResources().getColor(R.color.yellow));
      break;
    case 3:
      this.lineView4.setBackgroundColor(getResources().getColor(R.color.yellow));
    }

    // Slot n shows digit n if it has been entered and is otherwise blank, so a deletion clears the
    // last filled slot.
    this.codeText1.setText(this.enteredCode.size() > 0 ? "" + this.enteredCode.get(0) :"");

    this.codeText2.setText(this.enteredCode.size() > 1 ? "" + this.enteredCode.get(1) :"");

    this.codeText3.setText(this.enteredCode.size() > 2 ? "" + this.enteredCode.get(2) :"");

    this.codeText4.setText(this.enteredCode.size() > 3 ? "" + this.enteredCode.get(3) :"");



    // Four digits complete: lock input and submit the code
    if (this.enteredCode.size() >= 4)
    {
      this.locked = true;

      // Digits are joined in entry order and leading zeros are kept; for example, 0, 4, 1, 7 gives
      // "0417".
      String code = "";
      for (Iterator localIterator = this.enteredCode.iterator(); localIterator.hasNext(); )
      {
        int number = ((Integer)localIterator.next()).intValue();
        code = code + number;
      }
      HashMap localHashMap = new HashMap();
      // Both request parameters are strings. The coupon id comes from the intent and is 0 when the
      // extra was missing.
      localHashMap.put("id", "" + this.couponId);
      localHashMap.put("code", code);
      ApiClient.getInstance(this).request(ApiClient.couponRedeem, localHashMap, SimpleResponse.class,
        new RedeemResponseCallback( this));
    }
  }

  @Override
  public void onBackPressed()
  {
    // While a submission is pending, back does nothing. Otherwise the activity finishes with a
    // slide-out animation, and super.onBackPressed is not called on either path.
    if (!this.locked)
    {
      finish();
      overridePendingTransition(0, R.anim.push_middle_to_right);
    }
  }

  @Override
  public void onClick(View paramView)
  {
    // Presses are ignored when locked, when delete is pressed with no digits entered, and when a
    // digit is pressed after four have been entered. The last guard keeps enteredCode at no more
    // than four digits. The delete guard prevents a remove at index -1.
    if ((this.locked) || (((this.enteredCode.size() == 0) && (paramView.getId() == R.id.iv_button_delete)) || ((this.enteredCode.size() >= 4) && (paramView.getId() != R.id.iv_button_delete)))) {
      return;
    }

    switch (paramView.getId())
    {
    case R.id.iv_button_delete:
      // Removes the most recent digit; for example, 3, 5, 1 becomes 3, 5.
      this.enteredCode.remove(this.enteredCode.size() - 1);
      break;
    case R.id.iv_button9:
      this.enteredCode.add(9);
      break;
    case R.id.iv_button8:
      this.enteredCode.add(8);
      break;
    case R.id.iv_button7:
      this.enteredCode.add(7);
      break;
    case R.id.iv_button6:
      this.enteredCode.add(6);
      break;
    case R.id.iv_button5:
      this.enteredCode.add(5);
      break;
    case R.id.iv_button4:
      this.enteredCode.add(4);
      break;
    case R.id.iv_button3:
      this.enteredCode.add(3);
      break;
    case R.id.iv_button2:
      this.enteredCode.add(2);
      break;
    case R.id.iv_button1:
      this.enteredCode.add(1);
      break;
    case R.id.iv_button0:
      this.enteredCode.add(0);
    }

    // The display is redrawn after every accepted press, and the press that adds the fourth digit
    // triggers the submission inside this call.
    updateCodeDisplay();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_redeem);
    Toolbar localToolbar = (Toolbar)findViewById(R.id.toolbar);
    setSupportActionBar(localToolbar);
    getSupportActionBar().setTitle("");
    localToolbar.setTitleTextColor(getResources().getColor(R.color.kw_white));

    // Clears the base class flag before setupBaseViews and setupBaseListeners run below.
    this.backNavigationEnabled = false;
    this.couponId = getIntent().getIntExtra("selected_coupon", 0);

    this.button0 = ((ImageView)findViewById(R.id.iv_button0));
    this.button1 = ((ImageView)findViewById(R.id.iv_button1));
    this.button2 = ((ImageView)findViewById(R.id.iv_button2));
    this.button3 = ((ImageView)findViewById(R.id.iv_button3));
    this.button4 = ((ImageView)findViewById(R.id.iv_button4));
    this.button5 = ((ImageView)findViewById(R.id.iv_button5));
    this.button6 = ((ImageView)findViewById(R.id.iv_button6));
    this.button7 = ((ImageView)findViewById(R.id.iv_button7));
    this.button8 = ((ImageView)findViewById(R.id.iv_button8));
    this.button9 = ((ImageView)findViewById(R.id.iv_button9));
    this.buttonDelete = ((ImageView)findViewById(R.id.iv_button_delete));

    this.button0.setOnClickListener(this);
    this.button1.setOnClickListener(this);
    this.button2.setOnClickListener(this);
    this.button3.setOnClickListener(this);
    this.button4.setOnClickListener(this);
    this.button5.setOnClickListener(this);
    this.button6.setOnClickListener(this);
    this.button7.setOnClickListener(this);
    this.button8.setOnClickListener(this);
    this.button9.setOnClickListener(this);
    this.buttonDelete.setOnClickListener(this);
    this.codeText1 = ((TextView)findViewById(R.id.tv_text1));
    this.codeText2 = ((TextView)findViewById(R.id.tv_text2));
    this.codeText3 = ((TextView)findViewById(R.id.tv_text3));
    this.codeText4 = ((TextView)findViewById(R.id.tv_text4));
    this.lineView1 = findViewById(R.id.v_line1);
    this.lineView2 = findViewById(R.id.v_line2);
    this.lineView3 = findViewById(R.id.v_line3);
    this.lineView4 = findViewById(R.id.v_line4);
    setupBaseViews();
    setupBaseListeners();
  }

  @Override
  protected void onPostCreate(Bundle annonymous)
  {
    super.onPostCreate(annonymous);
    setTitle(R.string.KW_REDEEM_TITLE);
    // 4 equals View.INVISIBLE, so this screen shows only the back arrow and no close button.
    setCloseButtonVisibility(4);
    this.toolbar.setNavigationIcon(R.drawable.btn_arrow_left);
  }
}
