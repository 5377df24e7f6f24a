/*
 * Single topic constant, recommend, with a fixed integer code read through getValue.
 */
package com.valbelor.bibi.enums;

public enum TopicEnum {

	recommend(80004);
    private int value;
    
    TopicEnum(int code){
        this.value = code;
    }
 
    public int getValue(){
    	return value;
    }
}
