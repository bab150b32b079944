/*
 * Shows a web page whose address comes from the "url" extra, looked up first as a direct string
 * extra and then in the extras bundle. The WebViewClient keeps links to the starting page's host
 * inside the view and hands tel: links and other-host http links to the system. The
 * WebChromeClient sends the page title to the bar, load progress to the progress bar and
 * JavaScript alerts to a dialog. It sends file-chooser requests to a system content picker under
 * request code 2, and onActivityResult routes the result back to whichever upload callback is
 * waiting. The share fields filled through the setters feed share(), which the bar's operate
 * button triggers.
 */
package com.rendavo.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.rendavo.app.R;
import com.rendavo.app.ui.holder.main.BarHolder;
import com.rendavo.app.util.IntentUtils;
import com.rendavo.app.util.StringUtils;
import com.rendavo.app.util.UIUtils;

public class WebViewActivity extends BaseActivity{
	public BarHolder bar;
	/**
	 * Created from the layout in onCreate before InitWebView runs, since InitWebView configures it
	 * and starts loading.
	 */
	WebView mWebView;
	/**
	 * Single-Uri upload callback stored by the openFileChooser overloads and answered in
	 * onActivityResult.
	 */
	ValueCallback mUploadFile;
	/**
	 * Multi-Uri callback from onShowFileChooser; it is reset to null once answered so a later
	 * request starts clean.
	 */
	ValueCallback<Uri[]> mFilePathCallback;
	/**
	 * Starting address; its host is the reference that shouldOverrideUrlLoading compares each link
	 * against.
	 */
	String urlString = "";

	private FrameLayout fl_bar;
	private ProgressBar pb_webview_loading;
	/**
	 * The share fields stay null until their setters run, and share() passes them on as they are.
	 */
	private String shareTitle;
	private String shareContent;
	private String targetUri;
	private String shareImgPath;
	private String bigImgAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		mWebView = (WebView) findViewById(R.id.my_webview);

		Intent getInt= getIntent();
		Bundle bundle= getInt.getExtras();
		// A non-empty direct extra wins; otherwise the value is read from the extras bundle under
		// the same key.
		String url= getInt.getStringExtra("url");

		if (!StringUtils.isEmpty(url)) {
			urlString= url;
		}else {
			urlString= bundle.getString("url");
		}

		pb_webview_loading = (ProgressBar) findViewById(R.id.pb_webview_loading);
		InitWebView();
		fl_bar = (FrameLayout) findViewById(R.id.fl_bar);
		initBar();
	}

	private void initBar() {
		bar = new BarHolder();
		fl_bar.addView(bar.getRootView());
		setBar();

	}

	public void setBar(){
		bar.setBackButtonVisibility(View.VISIBLE);
		bar.setIvOperateSrc(R.mipmap.ic_media_portrait_share);
		// The share icon is set but starts INVISIBLE, so the operate click only fires once other
		// code shows it.
		bar.setIvOperateVisibility(View.INVISIBLE);
		bar.setOperateClickListener(new BarHolder.OperateClickListener() {
			@Override
			public void OperateClick() {
				share();
			}
		});
		bar.setBackClickListener(new BarHolder.BackClickListener() {
			@Override
			public void BackClick() {
				finish();
			}
		});

		String givenTitle= getIntent().getStringExtra("title");
		// A non-empty "title" extra is shown at once, but onReceivedTitle sets the title
		// unconditionally, so the page's own title replaces it when it arrives.
		if (!StringUtils.isEmpty(givenTitle)) {
			bar.setTitle(givenTitle);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void InitWebView() {
		mWebView.setVerticalFadingEdgeEnabled(false);
		mWebView.setFadingEdgeLength(0);
		mWebView.setHorizontalFadingEdgeEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		// The WebAppInterface built with this activity is exposed to page JavaScript under the
		// name "Moore".
		mWebView.addJavascriptInterface(new WebAppInterface(this), "Moore");

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load go to the network instead of reusing cached responses.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true on every path means the WebView never navigates by itself; a link
				// is followed only through the explicit loadUrl or an outside intent, and any
				// other scheme does nothing.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else if (url.startsWith("http") || url.startsWith("https")){
					String host = Uri.parse(url).getHost();
					// Hosts are compared case-insensitively, so "m.site" and "M.SITE" both stay in
					// the view; a URL with no host goes to the system viewer.
					if (host != null && host.equalsIgnoreCase(Uri.parse(urlString).getHost())) {
						view.loadUrl(url);
					} else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}
				return true;
			};

			/**
			 * 页面加载完毕后的回调函数
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Each finished page, including same-host pages loaded later, has its
				// tendRendaVo() JavaScript function called one second afterwards.
				UIUtils.postDelayed(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:tendRendaVo()");
					}
				}, 1000);
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				bar.setTitle(title);
			};

			// These two overloads are not annotated overrides; both store the single-Uri callback
			// and open the same picker.
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
				WebViewActivity.this.mUploadFile= uploadFile;
				openFileExplore();
			};

			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
				WebViewActivity.this.mUploadFile= uploadFile;
				openFileExplore();
			};

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				// Any callback still pending is answered with null before it is replaced, so a
				// previous chooser does not stay waiting.
				if (mFilePathCallback != null) {
					mFilePathCallback.onReceiveValue(null);
				}
				mFilePathCallback = filePathCallback;
				openFileExplore();
				// True tells the WebView that this code will answer filePathCallback.
				return true;
			}

			/**
			 * 打开文件选择器
			 */
			private void openFileExplore() {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");
				intent.putExtra("return-data", true);
				// Request code 2 is the value onActivityResult checks to recognise this picker's
				// result.
				startActivityForResult(intent, 2);
			}

			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(WebViewActivity.this)
				.setTitle("提示：")
				.setMessage(message)
				.setPositiveButton("ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						result.confirm();
					}
				});
				// The dialog cannot be dismissed without "ok", and result.confirm() runs only
				// there, so the page's alert() stays blocked until it is tapped.
				b.setCancelable(false);
				b.create();
				b.show();
				// True tells the WebView the alert was handled, so it shows no dialog of its own.
				return true;
			};

			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100.
				pb_webview_loading.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});

		// getSettings() is called again on the same WebView, so these calls extend the settings
		// made above.
		WebSettings settings = mWebView.getSettings(); // 对WebView进行配置
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setUseWideViewPort(false);
		settings.setBuiltInZoomControls(false); // 不使用缩放控件

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);

		// The database path is set only below API level 19 and points into this app's private
		// databases directory, built from the package name.
		if (Build.VERSION.SDK_INT < 19) {
			mWebView.getSettings().setDatabasePath("/data/data/" + mWebView.getContext().getPackageName() + "/databases/");
		}
		mWebView.loadUrl(urlString);

	}

	@Override
	public void onBackPressed() {
		// Back first steps through the page history and leaves the activity only when no earlier
		// page remains.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With a multi-Uri callback pending, parseResult turns the picker result into a Uri array
		// or null on cancel, and the field is cleared.
		if (requestCode == 2 && mFilePathCallback != null) {
			mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
			mFilePathCallback = null;
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			mUploadFile.onReceiveValue(data.getData());
		} else {
			// Any other case, including a cancelled picker or another request code, answers a
			// pending single-Uri callback with null.
			if (mUploadFile != null) {
				mUploadFile.onReceiveValue(null);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void finish() {
		super.finish();
		// Slides back in the opposite direction to the opening transition.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	private void share() {
		IntentUtils.ToShareActivity(shareTitle, shareContent, targetUri, shareImgPath, bigImgAddr);
	}


	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getTargetUri() {
		return targetUri;
	}

	public void setTargetUri(String targetUri) {
		this.targetUri = targetUri;
	}

	public String getShareImgPath() {
		return shareImgPath;
	}

	public void setShareImgPath(String shareImgPath) {
		this.shareImgPath = shareImgPath;
	}

	public String getBigImgAddr() {
		return bigImgAddr;
	}

	public void setBigImgAddr(String bigImgAddr) {
		this.bigImgAddr = bigImgAddr;
	}


}
