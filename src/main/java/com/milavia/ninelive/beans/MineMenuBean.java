package com.milavia.ninelive.beans;

import java.util.List;

/**
 * A section of the mine page menu: its title, an optional right-hand title and its entries.
 */
public class MineMenuBean {

	private String title;
	private String right_title;
	private List<Data> list;

	public String getTitle() {
		return title;
	}

	public List<Data> getList() {
		return list;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRight_title(String right_title) {
		this.right_title = right_title;
	}

	public void setList(List<Data> list) {
		this.list = list;
	}

	/**
	 * A menu entry: icon drawable and the string id of its text, which also says what it opens.
	 */
	public static class Data {

		private int image;
		private int desicription;

		public Data(int image, int desicription) {
			this.image = image;
			this.desicription = desicription;
		}

		public int getImage() {
			return image;
		}

		public int getDesicription() {
			return desicription;
		}
	}
}
