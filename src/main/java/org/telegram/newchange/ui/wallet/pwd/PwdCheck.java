/*
 * Flags weak numeric passwords: a password is weak when its characters all step up by one, all
 * step down by one, or are all the same.
 */
package org.telegram.newchange.ui.wallet.pwd;

public class PwdCheck {
    public static  boolean isWeakPwd(String pwd){
        return isSequential(pwd) || isAllSame(pwd);
    }
    public static boolean isSequential(String pwd){
        boolean isSequential_1 = true;
        boolean isSequential_2 = true;
        // Subtracting 48 ('0') turns digit characters into their values; "123456" keeps the rising
        // flag true and "654321" keeps the falling one, while "123465" clears both at the step
        // from 4 to 6.
        for (int i=0;i<pwd.length()-1;i++){
            int current = pwd.charAt(i)-48;
            int next = pwd.charAt(i+1)-48;
            if(current + 1 != next)
                isSequential_1 = false;
            if(current - 1 != next)
                isSequential_2 = false;
        }
        return isSequential_1 | isSequential_2;
    }
    public static boolean isAllSame(String pwd){
        char c = pwd.charAt(0);
        for (int i=1;i<pwd.length();i++){
            if(pwd.charAt(i)!=c)
                return false;
        }
        return true;
    }
}
