package com.ui.main.bean;

/**
 * The server's answer to a daily sign-in (user/sign); the screens read only its success.
 */
public class Sign {
}
