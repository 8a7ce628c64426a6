/*
 * Holds one process-wide CustomerServiceParam that other code sets and WebViewActivity reads when
 * it builds its JSON. The instance is created under a double-checked lock. Only the first caller's
 * context is kept; context arguments passed on later calls are ignored.
 */
package com.renlara.library;

import android.content.Context;

import com.meltevia.integrate.bean.CustomerServiceParam;

public class WebViewHelper  {

  private static volatile WebViewHelper instance;
  private CustomerServiceParam customerServiceParam;
  private Context context;

  public CustomerServiceParam getCustomerServiceParam() {
    return customerServiceParam;
  }

  public void setCustomerServiceParam(CustomerServiceParam customerServiceParam) {
    this.customerServiceParam = customerServiceParam;
  }

  public static WebViewHelper getInstance(Context context) {
    if (instance == null){
      synchronized(WebViewHelper.class){
        if (instance == null) instance = new WebViewHelper(context);
      }
    }
    return instance;
  }

  private WebViewHelper(Context context) {
    this.context = context;
  }
}
