/*
 * Wraps every method carrying @ErrorLog: the pointcut matches their execution, and the around
 * advice reads the annotation's name through reflection and logs it at debug level. It then runs
 * the original method and returns its result, letting any exception it throws pass through.
 */
package com.lorriria.game.module_main.aop.errorlog;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect//切面类
public class ErrorLogAspectj {

  private static final String TAG="ErrorLog";

  @Pointcut("execution(@com.lorriria.game.module_main.aop.errorlog.ErrorLog * * (..))")
  public void pointcutErrorLog() {}


  //切面
  @Around("pointcutErrorLog()")
  public Object aroundErrorLog(ProceedingJoinPoint joinPoint) throws Throwable {
    //获取方法签名
    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    ErrorLog errorLog = signature.getMethod().getAnnotation(ErrorLog.class);
    if (errorLog!= null) {
        //注解的参数
      Log.d(TAG,"注解参数："+errorLog.name());
    }
    // Without proceed() the annotated method body would never run; its return value becomes the
    // advised call's result.
    return joinPoint.proceed();
  }
}
