/*
 * Shows the same six-digit PIN panel as PasswordView, inflated from a layout that also has a
 * cancel image and a link view handled by onClick. Taps on the keypad grid fill six masked slots
 * in order through inputIndex, and a watcher set by setOnFinishInput hands the joined digits to
 * the caller once the sixth slot fills. The state methods swap the keypad for the progress area
 * and back. They also write the static UnbindBankCardPopup.canDismiss: false only in setLoding,
 * true in setPad, setSuccess and setError. Clicking the link empties the row and starts
 * AccountManagmentLoginPsdActivity.
 */
package com.cynetia.current.keyboard;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynetia.current.R;
import com.cynetia.current.activity.AccountManagmentLoginPsdActivity;
import com.cynetia.current.loadingdialog.MdStyleProgress;
import com.cynetia.current.loadingdialog.MdStyleProgress.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PasswordView2 extends RelativeLayout implements View.OnClickListener {

	private TextView[] passTextViews;
	private ImageView[] passImageViews;
	private ArrayList<Map<String, String>> keyItems;
	private VirtualKeyboardView keyboardView;
	private GridView keyboardGrid;
	private ImageView cancelImage;

	/**
	 * Last filled slot index, -1 when empty and 5 when all six digits are present; both the keypad
	 * listener and onClick rely on this range.
	 */
	private int inputIndex = -1;

	Context context;

	private final LinearLayout progressLayout, passwordLayout;
	private final MdStyleProgress progressView;
	private final TextView successView;
	private final TextView forgetPayView;

	public PasswordView2(Context context) {
		this(context, null);
	}

	public PasswordView2(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		// Inflated detached and added as this layout's child further down, so all lookups search
		// this tree.
		View view = View.inflate(context, R.layout.layout_popup_bottom2, null);
		keyboardView = (VirtualKeyboardView) view
				.findViewById(R.id.virtualKeyboardView);
		cancelImage = (ImageView) view.findViewById(R.id.img_cancel);
		keyboardGrid = keyboardView.getGridView();

		progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
		progressView = (MdStyleProgress) view.findViewById(R.id.progress);
		passwordLayout = (LinearLayout) view
				.findViewById(R.id.ll_psd_edittext);
		forgetPayView = (TextView) view.findViewById(R.id.tv_user_forget_pay_psd);
		successView = (TextView) view.findViewById(R.id.tv_user_success);
		// The key list must be built before bindKeyboardListener hands it to the adapter, and the
		// slot arrays before any tap or setOnFinishInput uses them.
		loadKeyItems();
		initView(view);
		bindKeyboardListener();

		this.addView(view);
		// The click listener is this view itself; onClick dispatches on the clicked view's id.
		forgetPayView.setOnClickListener(this);

	}

	public void setLoding() {
		// The flag is cleared only in this state and set back to true by the other three state
		// methods.
		UnbindBankCardPopup.canDismiss=false;
		keyboardView.setVisibility(View.INVISIBLE);
		passwordLayout.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.VISIBLE);
		progressView.setStatus(Status.Loading);
		progressLayout.setVisibility(View.VISIBLE);
		// The link is hidden along with the keypad, so it cannot be clicked while loading.
		forgetPayView.setVisibility(View.INVISIBLE);
		successView.setVisibility(View.GONE);

	}
	public void setPad() {
		UnbindBankCardPopup.canDismiss=true;
		keyboardView.setVisibility(View.VISIBLE);
		passwordLayout.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		// Putting the status back to Loading lets the next setSuccess or setError pass its status
		// check and animate again.
		progressView.setStatus(Status.Loading);
		progressLayout.setVisibility(View.GONE);
		forgetPayView.setVisibility(View.VISIBLE);
		successView.setVisibility(View.GONE);

	}
	public void setSuccess() {
		UnbindBankCardPopup.canDismiss=true;
		// The check stops a repeated call from restarting the success animation; setError does the
		// same for the fail animation.
		if (progressView.getStatus() != Status.LoadSuccess) {
			progressView.setStatus(Status.LoadSuccess);
			progressView.startSuccessAnimation();
		}
		successView.setVisibility(View.VISIBLE);
	}
	public void setError() {
		UnbindBankCardPopup.canDismiss=true;
		if (progressView.getStatus() != Status.LoadFail) {
			progressView.setStatus(Status.LoadFail);
			progressView.startFailAnimation();
		}
		successView.setVisibility(View.GONE);
	}

	private void initView(View v) {
		passTextViews = new TextView[6];
		passImageViews = new ImageView[6];

		passTextViews[0] = (TextView) v.findViewById(R.id.tv_pass1);
		passTextViews[1] = (TextView) v.findViewById(R.id.tv_pass2);
		passTextViews[2] = (TextView) v.findViewById(R.id.tv_pass3);
		passTextViews[3] = (TextView) v.findViewById(R.id.tv_pass4);
		passTextViews[4] = (TextView) v.findViewById(R.id.tv_pass5);
		passTextViews[5] = (TextView) v.findViewById(R.id.tv_pass6);

		passImageViews[0] = (ImageView) v.findViewById(R.id.img_pass1);
		passImageViews[1] = (ImageView) v.findViewById(R.id.img_pass2);
		passImageViews[2] = (ImageView) v.findViewById(R.id.img_pass3);
		passImageViews[3] = (ImageView) v.findViewById(R.id.img_pass4);
		passImageViews[4] = (ImageView) v.findViewById(R.id.img_pass5);
		passImageViews[5] = (ImageView) v.findViewById(R.id.img_pass6);
	}

	private void loadKeyItems() {
		keyItems = new ArrayList<Map<String, String>>();

		// Fills 12 keys: positions 0..8 hold "1".."9", position 9 is blank, position 10 holds "0",
		// and position 11 is left unlabelled for the key that deletes.
		for (int i = 1; i < 13; i++) {
			Map<String, String> map = new HashMap<String, String>();

			if (i < 10) {
				map.put("name", String.valueOf(i));
			} else if (i == 10) {
				map.put("name", "");
			} else if (i == 11) {
				map.put("name", String.valueOf(0));
			} else if (i == 12) {
				map.put("name", "");
			}

			keyItems.add(map);
		}
	}

	private void bindKeyboardListener() {
		KeyboardAdapter keyboardAdapter = new KeyboardAdapter(context, keyItems);
		keyboardGrid.setAdapter(keyboardAdapter);

		keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// position 9 is the blank key, position 11 the delete key
				if (position < 11 && position != 9) {
					// Ignores digits once six are entered (inputIndex 5). Example: with two digits
					// in slots 0 and 1, tapping position 10 raises inputIndex to 2, writes "0"
					// into slot 2 and swaps its text for the mask image.
					if (inputIndex >= -1 && inputIndex < 5) {
						inputIndex++;
						passTextViews[inputIndex].setText(keyItems.get(position)
								.get("name"));

						passTextViews[inputIndex].setVisibility(View.INVISIBLE);
						passImageViews[inputIndex].setVisibility(View.VISIBLE);
					}
				} else if (position == 11) {
					// True only when inputIndex >= 0; clears and unmasks the last filled slot,
					// then steps the index back, so an empty row ignores delete.
					if (inputIndex - 1 >= -1) {
						passTextViews[inputIndex].setText("");

						passTextViews[inputIndex].setVisibility(View.VISIBLE);
						passImageViews[inputIndex].setVisibility(View.INVISIBLE);

						inputIndex--;
					}
				}
			}
		});
	}

	/**
	 * Attaches a new watcher on every call, so each listener passed in is called when the sixth
	 * slot fills.
	 */
	public void setOnFinishInput(final PasswordFinishListener listener) {
		passTextViews[5].addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a one-character value, a freshly typed digit, counts; clearing the slot to
				// "" leaves length 0 and fires nothing. Example: typing 1,2,3,4,5,6 gives "123456"
				// from the six hidden text views.
				if (s.toString().length() == 1) {
					String strPassword = "";
					for (int i = 0; i < 6; i++) {
						strPassword += passTextViews[i].getText().toString()
								.trim();
					}

					listener.onFinishInput(strPassword);
				}
			}
		});
	}

	public VirtualKeyboardView getVirtualKeyboardView() {
		return keyboardView;
	}
	/**
	 * Returns the cancel image; this class sets no click handler on it, so its behaviour comes
	 * from the caller.
	 */
	public ImageView getImgCancel() {
		return cancelImage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_forget_pay_psd:

			// Walks from the last filled slot down to slot 0, clearing and unmasking each.
			// Example: with three digits (inputIndex 2), slots 2, 1 and 0 are emptied. Clearing
			// slot 5 sets its text to "", so the finish watcher does not fire.
			if (inputIndex != -1) {
				for (int i = inputIndex; i >= 0; i--) {
					passTextViews[i].setText("");
					passTextViews[i].setVisibility(View.VISIBLE);
					passImageViews[i].setVisibility(View.INVISIBLE);
				}
				inputIndex = -1;
			}
			// Starts AccountManagmentLoginPsdActivity through the context given to the
			// constructor, passing "accountmanagement" with the value "2".
			Intent intentLoginPsd=new Intent();
			intentLoginPsd.setClass(context, AccountManagmentLoginPsdActivity.class);
			intentLoginPsd.putExtra("accountmanagement", "2");
			context.startActivity(intentLoginPsd);
			break;

		default:
			break;
		}

	}
}
