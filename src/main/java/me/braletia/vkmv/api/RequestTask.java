/*
 * Drives one request from the UI. The callback hears the start on the UI thread, the checks and
 * the request run on a pool thread, and the finish, result or error come back on the UI thread
 * through deliverResult. Any exception from the checks or the request is kept in error, and
 * showError picks a dialog by its type. A request sent to answer a security form runs as a child
 * whose parent is the interrupted request, so a success reruns the parent with the same callback.
 */
package me.braletia.vkmv.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.IOException;
import java.util.concurrent.Executor;

import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.R;
import me.braletia.vkmv.StringIds;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.activity.LoginActivity;
import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.exception.AdblockException;
import me.braletia.vkmv.exception.AuthenticationException;
import me.braletia.vkmv.exception.BadAccountException;
import me.braletia.vkmv.exception.CaptchaException;
import me.braletia.vkmv.exception.ConfirmPhoneNumberException;
import me.braletia.vkmv.exception.NoAppAccountsException;
import me.braletia.vkmv.exception.ReportAbleException;
import me.braletia.vkmv.exception.TooManyRequestsPerSecondException;
import me.braletia.vkmv.exception.UserAuthenticationRequired;
import me.braletia.vkmv.exception.VKAPIException;
import me.braletia.vkmv.exception.VkAccessException;
import me.braletia.vkmv.model.Request;
import me.braletia.vkmv.net.ErrorReport;
import me.braletia.vkmv.task.BaseTask;

/**
 * Runs a request in the background after the update and adblock checks. The callback hears the
 * start, the finish and the result; an exception is kept in error and shown in its dialog.
 */
public class RequestTask extends BaseTask<Void, Object> {

	/**
	 * The shared pool from BaseTask, so requests started with it may run in parallel.
	 */
	public static final Executor executor = BaseTask.EXECUTOR;

	final BaseRequest task;
	final Activity activity;
	final AsyncCallback callback;
	/**
	 * Written on the pool thread and read in deliverResult on the UI thread; AsyncTask makes the
	 * write visible there. Null means the request succeeded.
	 */
	Exception error;

	RequestTask(BaseRequest task, Activity activity, AsyncCallback callback) {
		this.task = task;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.notifyStart();
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			// The checks run in this order before the request. If one throws, the later ones and
			// the request are skipped, and its exception is the one the dialog shows.
			new UpdateChecker().call();
			new AdblockDetector().call();
			task.execute();
		} catch (Exception e) {
			error = e;
		}
		// Returned even after a failure; deliverResult then ignores it and shows the error
		// instead.
		return task.getResult();
	}

	@Override
	protected void deliverResult(Object result) {
		// Finish is signalled before the result or any dialog, so progress indicators stop in
		// every case.
		callback.notifyFinish();
		if (error == null) {
			// A request that answered a security form hands over to the request it interrupted.
			if (task.getParent() != null) {
				task.getParent().run(activity, callback);
			} else {
				callback.onResult(result);
			}
		} else {
			showError();
		}
	}

	/**
	 * Sends the security form with the typed code, then runs the interrupted request again.
	 */
	void retryWithCode(String code) {
		// Valid only when error is a ConfirmPhoneNumberException whose form has been set. The
		// typed code goes into the form's params under "code".
		Request form = ((ConfirmPhoneNumberException) error).getForm();
		form.getParams().put("code", code);
		QueryTask query = new QueryTask(form);
		// With task as the parent, the form's successful deliverResult reruns the interrupted
		// request instead of handing the form's own result to the callback.
		query.setParent(task);
		query.run(activity, callback);
	}

	private void showError() {
		error.printStackTrace();
		// An API error handles itself with the activity, so no dialog is built here.
		if (error instanceof VKAPIException) {
			((VKAPIException) error).handle(activity);
			return;
		}
		if (error instanceof UserAuthenticationRequired || error instanceof NoAppAccountsException) {
			showLoginRequired(activity);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The captcha image comes from the exception, and the input field is handed to the submit
		// listener.
		if (error instanceof CaptchaException) {
			View view = activity.getLayoutInflater().inflate(Layouts.d_captcha, null);
			((ImageView) view.findViewById(ViewIds.image)).setImageBitmap(((CaptchaException) error).getImage());
			EditText input = (EditText) view.findViewById(ViewIds.edit_text);
			builder.setTitle(StringIds.captcha_description).setView(view)
					.setPositiveButton(android.R.string.ok, new CaptchaSubmitClickListener(this, input))
					.setNegativeButton(android.R.string.cancel, new CancelClickListener());
		} else if (error instanceof ConfirmPhoneNumberException) {
			// The order of the type tests matters for subclasses. ConfirmPhoneNumberException
			// extends IOException, so it must be tested before the IOException branch, or a
			// security check would show the connection error dialog.
			View view = activity.getLayoutInflater().inflate(Layouts.d_secutity_check, null);
			EditText input = (EditText) view.findViewById(ViewIds.edit_text);
			builder.setTitle(StringIds.secutity_check).setView(view)
					.setPositiveButton(StringIds.check, new PasswordSubmitClickListener(this, input))
					.setNegativeButton(android.R.string.cancel, new CancelClickListener());
		} else if (error instanceof AuthenticationException) {
			builder.setTitle(StringIds.authorization).setMessage(StringIds.login_failed)
					.setPositiveButton(android.R.string.ok, new CloseClickListener(this));
		} else if (error instanceof VkAccessException) {
			builder.setMessage(StringIds.vk_blocked)
					.setPositiveButton(StringIds.open_vk, new OpenVkSiteClickListener(this))
					.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
		} else if (error instanceof BadAccountException) {
			builder.setMessage(StringIds.check_vk)
					.setPositiveButton(StringIds.open_vk, new OpenVkHomeClickListener(this))
					.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
		} else if (error instanceof IOException) {
			builder.setTitle(StringIds.connection_error).setMessage(StringIds.check_internet)
					.setPositiveButton(R.string.retry, new RetryClickListener(this))
					.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
		} else if (error instanceof TooManyRequestsPerSecondException) {
			builder.setMessage(R.string.too_many_requests)
					.setPositiveButton(R.string.retry, new RetryClickListener(this))
					.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
		} else if (error instanceof UpdateAvailableException) {
			builder.setMessage(StringIds.new_version_available)
					.setPositiveButton(StringIds.update, new OpenLinkClickListener(this))
					.setNegativeButton(StringIds.later, new DismissClickListener(this));
		} else if (error instanceof AdblockException) {
			builder.setTitle(StringIds.not_work_with_adblock).setMessage(StringIds.disable_adblock_filtering)
					.setPositiveButton(android.R.string.ok, new CloseClickListener(this));
		} else {
			// Anything not matched above is sent in an error report; a ReportAbleException also
			// carries its page html and text.
			if (error instanceof ReportAbleException) {
				new ErrorReport((ReportAbleException) error).start();
			} else {
				new ErrorReport(error).start();
			}
			builder.setMessage(StringIds.unknown_error)
					.setPositiveButton(android.R.string.ok, new CloseClickListener(this));
		}
		// Every branch that reaches here has set a message or view and a positive button.
		builder.show();
	}

	/**
	 * Tells that the content needs a login and offers the login screen.
	 */
	public static void showLoginRequired(final Activity activity) {
		// Static, so code without a RequestTask can show it. The login screen starts on top of the
		// given activity, which stays open.
		new AlertDialog.Builder(activity)
				.setMessage(StringIds.log_in_to_view)
				.setPositiveButton(StringIds.log_in, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(activity, LoginActivity.class));
					}
				})
				.setNegativeButton(android.R.string.cancel, new CancelClickListener())
				.show();
	}
}
