/*
 * Holds one bank record as Gson reads it from JSON, with each field bound to the key named in its
 * annotation. Codes, slug and the two timestamps stay as raw strings, with no parsing or checks.
 * Each accessor only reads or writes its matching field.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelBank{
	@SerializedName("active")
	private boolean active;

	@SerializedName("code")
	private String code;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("gateway")
	private String gateway;

	/**
	 * A missing "id" key leaves the default 0, and missing booleans such as "active" read as
	 * false.
	 */
	@SerializedName("id")
	private int id;

	/**
	 * Typed as Object, so Gson fills it with whatever JSON type arrives: null, a Boolean, a
	 * String, a map, a list, or a Double for any number (0 becomes 0.0). Callers must check the
	 * runtime type before using it.
	 */
	@SerializedName("is_deleted")
	private Object isDeleted;

	@SerializedName("longcode")
	private String longcode;

	@SerializedName("name")
	private String name;

	@SerializedName("pay_with_bank")
	private boolean payWithBank;

	@SerializedName("slug")
	private String slug;

	@SerializedName("updatedAt")
	private String updatedAt;

	public void setActive(boolean active){
		this.active = active;
	}

	public boolean isActive(){
		return active;
	}

	public void setCode(String code){
		this.code = code;
	}

	public String getCode(){
		return code;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setGateway(String gateway){
		this.gateway = gateway;
	}

	public String getGateway(){
		return gateway;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setIsDeleted(Object isDeleted){
		this.isDeleted = isDeleted;
	}

	public Object getIsDeleted(){
		return isDeleted;
	}

	public void setLongcode(String longcode){
		this.longcode = longcode;
	}

	public String getLongcode(){
		return longcode;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setPayWithBank(boolean payWithBank){
		this.payWithBank = payWithBank;
	}

	public boolean isPayWithBank(){
		return payWithBank;
	}

	public void setSlug(String slug){
		this.slug = slug;
	}

	public String getSlug(){
		return slug;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}
}
