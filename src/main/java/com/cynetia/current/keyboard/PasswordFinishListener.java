/*
 * Callback that receives the joined password once the last slot is filled.
 */
package com.cynetia.current.keyboard;

/**
 * 输入完毕接口
 */
public interface PasswordFinishListener {
    void onFinishInput(String psw);
}
