/*
 * A mutable token pair in which expires_in is held as a String.
 */
package com.hrm.fyw.model.bean

data class LoginTokenBean(var access_token:String,
                          var expires_in:String
                          )
