package org.telegram.newchange.bean;

/**
 * Extra user info passed to FriendUtils.OnGetUserInfoListener; no field is read yet.
 */
public class UserInfoBean {
}
