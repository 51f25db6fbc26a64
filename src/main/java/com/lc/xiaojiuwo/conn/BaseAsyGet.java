/*
 * Base for the app's GET requests: it ties each subclass to the Conn.SERVICE host through
 * @HttpServer and installs one DESede/CBC cipher for both request encryption and response
 * decryption.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;
import com.zcx.helper.secret.SecretAESDESede;

@HttpServer(value = Conn.SERVICE)
@HttpSecret(value = "Keys")
public class BaseAsyGet<T> extends AsyGet<T> {
    public BaseAsyGet(AsyCallBack<T> callBack) {
        super(callBack);
        // The same cipher object is assigned to both fields, so requests and responses share one
        // key, IV and PKCS7 padding.
        this.SECRET_REQUEST = this.SECRET_RESPONSE = new SecretAESDESede("123456781234567812345678",
                "12345678","DESede/CBC/PKCS7Padding");
    }
}
