/*
 * Holds one project row as plain fields and is Serializable so it can ride in an Intent extra.
 * Only fav can change after construction, through setFav, and DBAdapter.updateProject writes that
 * value back by id.
 */
package com.belrelor.dadashi.project.database;

import java.io.Serializable;

/**
 * One recipe row. Travels between screens in the "matlab" extra.
 */
public class Project implements Serializable {

	private static final long serialVersionUID = 1L;

	long id;
	String onvan;
	String nevisande;
	String matn;
	String tasvir;
	/**
	 * 1 marks a favourite, because findFavProjects selects fav = 1; rows start at 0.
	 */
	int fav;

	public Project(long id, String onvan, String nevisande, String matn,
			String tasvir, int fav) {
		this.id = id;
		this.onvan = onvan;
		this.nevisande = nevisande;
		this.matn = matn;
		this.tasvir = tasvir;
		this.fav = fav;
	}

	public long getId() {
		return id;
	}

	public String getOnvan() {
		return onvan;
	}

	public String getNevisande() {
		return nevisande;
	}

	public String getMatn() {
		return matn;
	}

	public String getTasvir() {
		return tasvir;
	}

	public int getFav() {
		return fav;
	}

	public void setFav(int fav) {
		this.fav = fav;
	}

}
