// Stand-in for Brigadier, written for this project.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
	private final List<Suggestion> list;

	public Suggestions(List<Suggestion> list) { this.list = List.copyOf(list); }
	public List<Suggestion> getList() { return list; }
	public boolean isEmpty() { return list.isEmpty(); }
}
