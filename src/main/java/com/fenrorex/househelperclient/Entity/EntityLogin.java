/*
 * Groups empty types for the login flows: five extend Entity and so carry only errorCode and
 * errorMsg, while AfterSetPassword extends nothing.
 */
package com.fenrorex.househelperclient.Entity;

/**
 * 登录相关实体
 */
public class EntityLogin
{
    public static class EntityRegisterFirstStep extends Entity
    {
    }
    public  static class EntityRegisterSecondStep extends  Entity{

    }
    public static class  EntityResetFirstStep extends  Entity{

    }

    public static class EntityResetSecondStep extends Entity
    {
    }
    /**
     * Not an Entity, so it cannot serve as the result type of the ModelTemplate request methods.
     */
    public static class AfterSetPassword
    {
    }
    public  static class  EntityOldPassword extends  Entity{

    }


}
