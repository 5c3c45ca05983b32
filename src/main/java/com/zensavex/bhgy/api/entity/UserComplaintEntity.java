package com.zensavex.bhgy.api.entity;

/**
 * Row of userComplaint/listMine; the data source pages it but no screen reads its fields.
 */
public class UserComplaintEntity {
}
