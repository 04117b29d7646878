/*
 * Keeps the ApiConfig passed to its constructor in owner.
 */
package com.mivanix.wp.api;

class ApiCallback implements c.a.a.b_2.a_2 {
    final ApiConfig owner;
    ApiCallback(ApiConfig owner){
        this.owner = owner;
    }
}
