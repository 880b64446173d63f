package ru.terrakok.cicerone.commands;

/** Stand-in for Cicerone's Back command: go back one screen (or close the host at the root). */
public class Back implements Command {
}
