// Stand-in for Register's payment Method (Register is served by no registry reached here): the accounts
// of the stand-in economy plug-in.
package com.nijikokun.register.payment;

import org.bukkit.host.Economy;

public class Method {
    final Economy economy;

    Method(Economy economy) {
        this.economy = economy;
    }

    public String getName() { return economy.getDescription().getName(); }
    public String getVersion() { return economy.getDescription().getVersion(); }

    public boolean hasAccount(String name) {
        return economy.hasAccount(name);
    }

    public boolean createAccount(String name) {
        economy.add(name, 0);
        return true;
    }

    public MethodAccount getAccount(String name) {
        return new MethodAccount(name);
    }

    public String format(double amount) {
        return economy.format(amount);
    }

    public class MethodAccount {
        private final String name;

        MethodAccount(String name) {
            this.name = name;
        }

        public boolean add(double amount) {
            economy.add(name, amount);
            return true;
        }
    }
}
