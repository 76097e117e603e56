/*
 * Builds a string of num characters, each one a lowercase letter or a decimal digit with even
 * odds; a zero or negative num gives an empty string.
 */
package com.lorriria.game.module_main.utils;

import java.util.Random;

public class RandomNumUtils {

    public static String getRandomString(int num) {
        Random r = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < num; i++) {
            int a = r.nextInt(2);
            switch (a){
                case 0: //如果生成为零，则加入随机小写字母
                    // Math.random()*25+97 lies in [97,122), and rounding gives 97 ('a') through
                    // 122 ('z'), with the two end letters half as likely as the others.
                    long temp=Math.round(Math.random() * 25 + 97); //四舍五入去整数
                    sb.append(String.valueOf((char)temp)); //添加随机生成的字符
                    break;
                case 1: //如果生成的数不为0，则加入新的随机数
                    sb.append(String.valueOf(new Random().nextInt(10))); //添加一个随机数
                    break;
            }
        }
        return sb.toString();
    }
}
