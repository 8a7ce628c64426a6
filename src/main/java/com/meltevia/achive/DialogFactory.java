/*
 * Builds AlertDialog prompts for a simulated channel: a one-button message, an OK/cancel message,
 * a two-item list, and account/password forms with or without an age field. Each public method
 * posts its work through runOnUiThread, so callers may be on any thread and the callbacks run on
 * the UI thread. The form dialogs share createLogin and createEdit, which give their EditText
 * fields the ids 1, 2 and, for the age form, 3. The dialog code then reads the fields back by
 * those ids, and callers learn the outcome only through the callback interface they pass in.
 */
package com.meltevia.achive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class DialogFactory {

	/**
	 * Receives the trimmed account and password from the plain form; the values can be empty
	 * strings because that form checks nothing before calling confirm.
	 */
	public interface EditCallback {
		void confirm(String name, String password);
	}

	/**
	 * confirm fires only once all three trimmed fields are non-empty; cancel fires only from the
	 * negative button, so closing the dialog with the back key calls neither method.
	 */
	public interface EditWithAgeCallback {
		void confirm(String account,String password,String age);
		void cancel();
	}

	public interface MsgCallback {
		void confirm();
	}
	public interface MsgDoubleCallback {
		void confirm();
		void cancel();
	}
	/**
	 * btn1confirm maps to list index 0 and btn2confirm to index 1 in showThirdBtnDialog.
	 */
	public interface MsgThirdCallback {
		void btn1confirm();
		void btn2confirm();
	}

	/**
	 * Message box with a single positive button; the builder's default handling closes the dialog
	 * after confirm returns.
	 */
	public static void showDialog(final Activity context, final String msg , final MsgCallback callback){
		context.runOnUiThread(()->{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.confirm();
				}
			});
			builder.create().show();
		});
	}
	/**
	 * Positive maps to confirm and negative to cancel; a back-key or outside-touch dismissal
	 * triggers neither callback.
	 */
	public static void showDoubleBtnDialog(final Activity context, final String msg , final MsgDoubleCallback callback){
		context.runOnUiThread(()->{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.confirm();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.cancel();
				}
			});
			builder.create().show();
		});
	}
	/**
	 * 切换账号 / 登出 选项弹窗
	 */
	public static void showThirdBtnDialog(final Activity context,final String msg, final MsgThirdCallback callback){
		context.runOnUiThread(()->{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// The array order fixes the "which" indices checked below: entry 0 is the account
			// switch and entry 1 is the logout.
			final String[] items={"模拟渠道切换账号","登出"};
			builder.setTitle(msg);
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch ( which) {
						case 0:
							callback.btn1confirm();
							break;

						case 1:
							callback.btn2confirm();
							break;

						default:
							break;
					}
				}
			});
			builder.create().show();
		});
	}

	/**
	 * Plain login form with no validation: confirm gets whatever was typed, trimmed, and the
	 * negative button only closes the dialog without telling the caller.
	 */
	public static void showDialog(final Activity context, final String title , final EditCallback callback){
		context.runOnUiThread(()->{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			LinearLayout linearLayout=createLogin(context);
			// The ids match those set in createLogin; findViewById works on the layout before it
			// is attached to the dialog.
			EditText txtName=linearLayout.findViewById(1);
			EditText txtPass=linearLayout.findViewById(2);
			builder.setView(linearLayout);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.confirm(txtName.getText().toString().trim(),txtPass.getText().toString().trim());
					dialog.dismiss();

				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();

		});

	}
	/**
	 * 账号、密码、年龄输入弹窗；输入为空时不关闭弹窗
	 */
	public static void showDialog(final Activity context, final String title , final EditWithAgeCallback callback){
		context.runOnUiThread(()->{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			LinearLayout linearLayout=createLogin(context);
			// The age field is appended after the account and password fields and gets id 3, which
			// is looked up on the next lines.
			linearLayout.addView(createEdit(context,3,"请输入年龄"));
			EditText txtName=linearLayout.findViewById(1);
			EditText txtPass=linearLayout.findViewById(2);
			EditText txtAge=linearLayout.findViewById(3);
			builder.setView(linearLayout);
			// Null listeners only make the buttons appear; the real handlers are attached after
			// show().
			builder.setPositiveButton("确认", null);
			builder.setNegativeButton("取消", null);
			AlertDialog dialog = builder.create();
			dialog.show();
			// getButton returns null until the dialog is shown, so this must follow show(). A
			// listener set directly on the Button bypasses the dialog's automatic dismiss, which
			// lets each early return below keep the dialog open.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name=txtName.getText().toString().trim();
					String pass=txtPass.getText().toString().trim();
					String age=txtAge.getText().toString().trim();
					// Fields are checked in order account, password, age, and only the first empty
					// one gets a toast; for example, "a", "" and "" reports only the password.
					if (TextUtils.isEmpty(name)){
						Toast.makeText(context,"账户不能为空！",Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(pass)){
						Toast.makeText(context,"密码不能为空！",Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(age)) {
						Toast.makeText(context, "年龄不能为空！", Toast.LENGTH_SHORT).show();
						return;
					}
					callback.confirm(name,pass,age);
					dialog.dismiss();
				}
			});
			// Replaces the default negative handling so that cancel runs before the dialog is
			// dismissed.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.cancel();
					dialog.dismiss();

				}
			});
		});

	}

	/**
	 * Vertical container holding the account field (id 1) and the password field (id 2); callers
	 * rely on these ids, so another child with the same id would make the findViewById lookups
	 * ambiguous.
	 */
	private static LinearLayout createLogin(Context context){
		LinearLayout linearLayout=new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(createEdit(context,1,"请输入账号"));
		linearLayout.addView(createEdit(context,2,"请输入密码"));

		return linearLayout;
	}
	/**
	 * Creates a single-line, full-width field whose id is later used to find it in its parent
	 * layout.
	 */
	private static EditText createEdit(Context context,int id,String hint){
		EditText txt=new EditText(context);
		txt.setId(id);
		// Stops the keyboard from opening its full-screen extract editor, for example in
		// landscape, so the dialog stays visible while typing.
		txt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		txt.setSingleLine(true);
		txt.setHint(hint);
		LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		txt.setLayoutParams(layoutParams);
		return txt;
	}
}
