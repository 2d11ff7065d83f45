// Stand-in for the EaseMob chat SDK 2.x exception com.easemob.exceptions.EaseMobException (own code, written from the app's callers).
package com.easemob.exceptions;

/**
 * 聊天服务操作失败（例如尚未登录）.
 */
public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
