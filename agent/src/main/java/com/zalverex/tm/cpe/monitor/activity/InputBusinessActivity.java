/*
 * Form that collects a business number and password and, on confirm, sends both as string
 * parameters to the AutoconfigConsumer service and closes; cancel only clears the two fields, and
 * the back key is not handled here.
 */
package com.zalverex.tm.cpe.monitor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalverex.tm.cpe.R;
import com.zalverex.tm.cpe.ServiceLocator;
import com.zalverex.tm.cpe.autoconfig.StringNode;
import com.zalverex.tm.cpe.core.manager.AutoconfigConsumer;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;

import java.util.ArrayList;
import java.util.List;

public class InputBusinessActivity extends Activity {

	private EditText numberField;
	private EditText passwordField;
	private Button sureButton;
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_message);
		this.initViews();
	}

	/**
	 * Binds the four views from the business_message layout; it must run after setContentView in
	 * onCreate, since listeners are attached to the views it finds.
	 */
	private void initViews() {
		this.numberField = (EditText) this.findViewById(R.id.business_number);
		this.passwordField = (EditText) this
				.findViewById(R.id.business_password);
		this.sureButton = (Button) this.findViewById(R.id.business_sure_button);
		this.cancelButton = (Button) this
				.findViewById(R.id.business_cancle_button);

		this.sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = numberField.getText().toString();
				String password = passwordField.getText().toString();
				System.out.println("username:" + number);
				// Builds two StringNode parameters, each named by its full parameter path and
				// holding one field's text; empty fields are sent as empty strings.
				List<Parameter> params = new ArrayList<Parameter>();
				StringNode businessNumberNode = new StringNode();
				businessNumberNode
						.setName("Device.X_JRM_TMC.X_UTC.BusinessNumber");
				businessNumberNode.setText(number);
				StringNode businessPasswordNode = new StringNode();
				businessPasswordNode
						.setName("Device.X_JRM_TMC.X_UTC.BusinessPasword");
				businessPasswordNode.setText(password);

				params.add(businessNumberNode);
				params.add(businessPasswordNode);
				// Both parameters go to the AutoconfigConsumer found through ServiceLocator in a
				// single setParameters call, after which the form closes.
				ServiceLocator.getService(AutoconfigConsumer.class)
						.setParameters(params);
				InputBusinessActivity.this.finish();
			}

		});
		this.cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				numberField.setText("");
				passwordField.setText("");
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK skips super.onKeyDown, so the activity's default back handling is not started from
		// here; other keys keep the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}
}
